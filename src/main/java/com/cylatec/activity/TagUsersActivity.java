/*
 * Shows the users who share access to one tag, whose long id comes from saved state or the
 * launching intent's extras. On each resume, refresh runs TagUsersTask, drops the current user
 * from the result and hands the rest to the adapter. Sharing builds a pairing URL from a Token
 * signed with the stored user secret, plus the tag name, and sends it either as an NDEF URI record
 * over NFC or through a plain-text send chooser. Revoking goes through confirmation dialogs before
 * UnpairUserTask runs. Removing yourself also deletes the local image, list entry and database
 * row, then restarts at the initial activity.
 */
package com.cylatec.activity;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NfcEvent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.databinding.DataBindingUtil;

import com.cylatec.R;
import com.cylatec.adapter.TagUsersAdapter;
import com.cylatec.config.AppConfig;
import com.cylatec.database.TagDatabase;
import com.cylatec.databinding.ActivityTagUsersBinding;
import com.cylatec.dialog.ShareAccessDialog;
import com.cylatec.domain.Tag;
import com.cylatec.domain.Token;
import com.cylatec.domain.User;
import com.cylatec.manager.TagList;
import com.cylatec.service.FCMRegistrationService;
import com.cylatec.task.TagUsersTask;
import com.cylatec.task.UnpairUserTask;
import com.cylatec.task.CylatecBaseListTask;
import com.cylatec.task.CylatecBaseTextTask;
import com.cylatec.util.PreferenceHelper;
import com.cylatec.util.StaticUtilities;
import com.cylatec.util.YZLog;

import fi.vincit.androidutilslib.context.WorkContext;
import fi.vincit.androidutilslib.context.WorkContextProvider;

import java.util.List;

import org.ndeftools.Message;
import org.ndeftools.wellknown.UriRecord;

/**
 * Serves as listener for the share dialog's buttons and the adapter's revoke callback, and
 * supplies the WorkContext that tasks, the adapter and preference reads receive.
 */
public class TagUsersActivity extends BaseNFCActivity
                              implements ShareAccessDialog.ShareAccessDialogListener,
                              			 WorkContextProvider
                              			 ,TagUsersAdapter.Listener
{
    private static final String TAG = TagUsersActivity.class.getSimpleName();

    private ActivityTagUsersBinding mBinding;
    /**
     * Stays 0 when neither saved state nor extras carry the tag id key, since getLong defaults to
     * 0.
     */
    private long mTagId;
    private ShareAccessDialog mShareAccessDialog;
    private AppCompatDelegate mDelegate;
    private WorkContext mWorkContext;
    private TagUsersAdapter mAdapter;
    /**
     * Used both to hide the current user from the list and to tell self-removal apart from
     * revoking someone else.
     */
    private long mUserId;

    @Override
    public WorkContext getWorkContext() {
        return mWorkContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Created first because getWorkContext is read later in onCreate for preferences and the
        // adapter.
        mWorkContext = new WorkContext();
        mWorkContext.onCreateGlobal(this);

        // The AppCompat delegate expects its view factory to be installed before super.onCreate,
        // so this order must be kept.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
    	super.onCreate(savedInstanceState);

        // Inflated without a parent, so the root is attached through the delegate's setContentView
        // rather than the activity's.
        mBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_tag_users, null, false);
        getDelegate().setContentView(mBinding.getRoot());

        mBinding.toolbar.setNavigationIcon(R.drawable.caret_back);
        getDelegate().setSupportActionBar(mBinding.toolbar);

        mUserId = PreferenceHelper.getUserId(getWorkContext());

        mAdapter = new TagUsersAdapter(this, getWorkContext(), mUserId, this);
        mBinding.list.setAdapter(mAdapter);

        // A fresh launch has no saved bundle, so the intent extras are read under the same key
        // that onSaveInstanceState writes.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        if (savedInstanceState != null) {
            mTagId = savedInstanceState.getLong("com.cylatec.EXTRA_TAG_ID");
        }

        mBinding.addUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareAccess();
            }
        });
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWorkContext.onResume();
        refresh();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
        mWorkContext.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
        // Stored as a boxed Long under the extra's key, which getLong in onCreate reads back after
        // recreation.
        outState.putSerializable("com.cylatec.EXTRA_TAG_ID", mTagId);
    }

    @Override
    protected void onPause() {
    	super.onPause();
        mWorkContext.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(
    					MenuItem item)
    {
    	if (item.getItemId() == android.R.id.home) {
    		finish();
    		return true;
    	}
    	return super.onOptionsItemSelected(item);
    }

    private String wrapLinkInHTMLTags(
    					String url)
    {
    	// The URL fills both the href and the visible text, so "x" becomes "<a href='x'>x</a>".
    	return "<a href='" + url + "'>" + url + "</a>";
    }
         
    public void enablePush(){
	    // Pushing only starts when the base activity reports NFC as enabled.
	    if(nfcEnabled){
	    	startPushing();
	    }
    }
    

    @Override
    protected void onNdefPushCompleted() {
    	stopPushing();
    }

    @Override
    public NdefMessage createNdefMessage(NfcEvent e) {
        Tag tag = TagList.getInstance().findById(mTagId);
        // With no matching tag in TagList, null is returned and no message is offered for the NFC
        // event.
        if (tag == null) {
        	return null;
        }

    	Message message = new Message();
    	
    	Token token = Token.newToken(this, mUserId, mTagId);
    	String secret = PreferenceHelper.getUserSecret(getWorkContext()); 
    	// serverPairUrl is a format string whose placeholder receives the token signed with the
    	// user's secret.
    	String url = String.format(AppConfig.serverPairUrl, token.createToken(secret));
        YZLog.d(TAG, "NFC share url: " + url);
        String name = tag.getName();
        // An empty or null name adds nothing; a name such as "Front door" is appended encoded as
        // name=Front%20door.
        if (name != null && !name.isEmpty()) {
        	url = Uri.parse(url)
        			 .buildUpon()
        			 .appendQueryParameter("name", name)
        			 .build()
        			 .toString();
        }
    	message.add(new UriRecord(url));
    	
       	YZLog.d(TAG, "Message created, returning as NdefMessage");
     	return message.getNdefMessage();
   }
    
    /**
     * Builds the same pairing URL as the NFC path, then wraps it in a text message for any app
     * that accepts ACTION_SEND.
     */
    public void createCylatecTextShareIntent() {
        Tag tag = TagList.getInstance().findById(mTagId);
        if (tag == null) {
        	return;
        }

    	Token token = Token.newToken(this, mUserId, mTagId);
    	String secret = PreferenceHelper.getUserSecret(getWorkContext()); 
    	String url = String.format(AppConfig.serverPairUrl, token.createToken(secret));
        String name = tag.getName();
        if (name != null && !name.isEmpty()) {
        	url = Uri.parse(url)
        			 .buildUpon()
        			 .appendQueryParameter("name", name)
        			 .build()
        			 .toString();
        }
   	
		// The body string takes two arguments, the app download link and the pairing link;
		// Html.fromHtml followed by toString drops the anchor tags, and because the link text
		// equals the URL the plain text still shows both URLs.
		String textBody = Html.fromHtml(String.format(getString(R.string.share_access_text_body), 
                						wrapLinkInHTMLTags(getString(R.string.app_url_download)), 
                						wrapLinkInHTMLTags(url))).toString();
        YZLog.d(TAG, "textBody " + textBody.length() + ": " + textBody);

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
	 	sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_access_text_subject));
	 	sendIntent.putExtra(Intent.EXTRA_TEXT, textBody);
	 	startActivity(Intent.createChooser(sendIntent, getText(R.string.share_access_chooser_title)));
    }

    /**
     * Share the tag access to other users
     */
    public void shareAccess() {
	    // With NFC on, pushing starts and a non-cancellable dialog waits; its buttons arrive in
	    // onDialogPositiveClick or onDialogNegativeClick.
	    if(nfcEnabled){
	        enablePush();
	        mShareAccessDialog = new ShareAccessDialog();
	        mShareAccessDialog.setCancelable(false);
	        mShareAccessDialog.show(getFragmentManager(), "ShareAccessDialog");
		}else{
			createCylatecTextShareIntent();
		}
	}
    
    private void uiRevokeAccessDialog(final User user) {
 	   	AlertDialog.Builder builder = new AlertDialog.Builder(this);
 	   	// The adapter never holds the current user because refresh removes it, so a count above 0
 	   	// means other users remain and the extra warning is shown.
 	   	if (user.getId() == mUserId) {
 	   		builder.setTitle(R.string.tag_users_dialog_unpair_self_title);
 	   		if (mAdapter.getCount() > 0) {
 	   			builder.setMessage(R.string.tag_users_dialog_unpair_self_message);
 	   		}
 	   	} else {
 	   		builder.setTitle(R.string.tag_users_dialog_unpair_other_title);
 	   		builder.setMessage(String.format(getString(R.string.tag_users_dialog_unpair_other_message),
 	   										 user.getAlias()));
 	   	}

        // Built once here but started only from a button handler, so dismissing the dialog never
        // runs it.
        final UnpairUserTask unpair = new UnpairUserTask(getWorkContext(), mTagId, user.getId(),
    				new CylatecBaseTextTask.CylatecBaseTextCallback()
	    	{
				@Override
				protected void onFinish(String text) {
					// Cleanup runs image, in-memory list, then database; the restart and job
					// scheduling wait for the database delete to finish.
					if (user.getId() == mUserId) {
					    // Removed yourself from the users, remove the tag also from the local storage
                        boolean deleteImageResult = StaticUtilities.getScaledImagePath(TagUsersActivity.this,
                                mTagId).delete();
                        YZLog.v(TAG, "Delete Cylatec image result: " + deleteImageResult);

                        TagList tags = TagList.getInstance();
                        Tag tag = tags.findById(mTagId);
                        if (tag != null) {
                            boolean tagListRemoveResult = tags.remove(tag);
                            YZLog.v(TAG, "TagList remove: " + tagListRemoveResult);
                        } else {
                            YZLog.w(TAG, "TagList: cannot find tag to be removed!");
                        }
						TagDatabase.getInstance().write(new TagDatabase.DeleteTagWrite(mTagId) {

                            @Override
                            protected void onFinish() {
                                SplashScreen.startInitialActivity(TagUsersActivity.this);
                                FCMRegistrationService.scheduleJob(null);
                            }
                        });
					} else {
                        // Only the adapter row is dropped; the list is not reloaded from the
                        // server.
                        mAdapter.removeUser(user.getId());
					}
				}

				// A failed unpair leaves the list and dialogs unchanged.
				@Override
				protected void onError(int statusCode) {
				}
			});

			builder.setPositiveButton(
 					R.string.tag_users_dialog_unpair_proceed, new DialogInterface.OnClickListener() {
	 					 @Override
	 					 public void onClick(DialogInterface dialog, int whichButton) {
	 					 							// A count of 0 means you are the last user, so a
	 					 							// second confirmation is shown before unpairing; in
	 					 							// that dialog the proceed action sits on the
	 					 							// negative button and cancel on the positive one.
	 					 							if (mAdapter.getCount() == 0) {
	 					 								AlertDialog.Builder builder = 
	 					 										new AlertDialog.Builder(TagUsersActivity.this)
	 					 							        .setTitle(R.string.tag_users_dialog_unpair_self_title)
	 					 							        .setMessage(R.string.tag_users_dialog_unpair_self_last_user_message)
	 					 							        .setNegativeButton(
	 					 							          R.string.tag_users_dialog_unpair_proceed, 
	 					 							          new DialogInterface.OnClickListener() {
																			@Override
    	 					 							        			public void onClick(DialogInterface dialog, int which) {
    	 					 							        				unpair.start();
					 					 							}
	 					 							          });
    											builder.setPositiveButton(R.string.tag_users_dialog_unpair_cancel, 
    													new DialogInterface.OnClickListener() {
    														public void onClick(DialogInterface dialog, int which) {
															dialog.dismiss();
														}
    								        } ); 
    								        builder.show();
	 					 							} else {
	 					 								unpair.start();
	 					 							}
							 				}
 				});
	  	// Cancel only dismisses; the unpair task is never started.
	  	builder .setNegativeButton(R.string.tag_users_dialog_unpair_cancel, new DialogInterface.OnClickListener() {
		        	  public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
		        } ); 
 	   	builder.show();
    }
    
    private void refresh() {
		TagUsersTask task = new TagUsersTask(getWorkContext(), mTagId, 
									new CylatecBaseListTask.CylatecBaseListCallback<User>() {
					@Override
					protected void onError(int errCode) {
						// Close this screen after a short delay when the user list cannot be loaded
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();				
						        overridePendingTransition(R.anim.main_fade_in, R.anim.splash_fade_out);
							}
						}, 500);	    					    		
					};
	    	
					@Override
					protected void onFinish(List<User> users) {
						// Removes the first entry with the current user's id; breaking right after
						// removal avoids skipping an element when later items shift down one
						// index.
						for (int i = 0; i < users.size(); i++) {
							if (users.get(i).getId() == mUserId) {
								users.remove(i);
								break;
							}
						}
						mAdapter.setUsers(users);
					};
				});
   	    // The progress dialog is shown while the task runs, with false passed as its second
   	    // setting.
   	    task.setProgressDialog(R.string.tag_users_userlist_dialog_progress, false);
     	task.start();  
    }

    private AppCompatDelegate getDelegate() {
        // Created lazily, so the first call in onCreate fixes the delegate for the activity's
        // lifetime.
        if (mDelegate == null) {
            mDelegate = AppCompatDelegate.create(this, null);
        }
        return mDelegate;
    }

	@Override
	public void onDialogPositiveClick(DialogFragment dialog) {
	    // Pushing stops before the text share so the two paths do not run together.
	    if(nfcEnabled){
	        stopPushing();
	    }
        createCylatecTextShareIntent();
	}

	@Override
	public void onDialogNegativeClick(DialogFragment dialog) {
		// Unlike the positive case, pushing stops here without checking whether NFC is enabled.
		stopPushing();
	}

    @Override
    public void onRevokeClicked(User user) {
        // The adapter only reports the click; the dialog decides whether the revoke targets
        // yourself or another user.
        uiRevokeAccessDialog(user);
    }
}
