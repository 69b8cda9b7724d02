/*
 * Wraps a tutorial kind in a small mutable holder. Each enum constant overrides toString to return
 * a fixed identifier string.
 */
package com.cylatec.domain;

public class Tutorial {

    public enum TutorialType {


        /**
         * Because of these overrides, toString returns keys such as
         * "cylatec_tutorial_type_tag_details" rather than the constant name; name() still returns
         * the constant name.
         */
        TUTORIAL_TYPE_TAG_DETAILS {
            @Override
            public String toString() {
                return "cylatec_tutorial_type_tag_details";
            }
        },

        TUTORIAL_TYPE_DEMO_SETTINGS {
            @Override
            public String toString() {
                return "cylatec_tutorial_type_demo_settings";
            }
        },

        TUTORIAL_TYPE_DEMO_BUY {
            @Override
            public String toString() {
                return "cylatec_tutorial_type_demo_buy";
            }

        };

    }

    private static final String TAG = Tutorial.class.getSimpleName();

    private TutorialType mTutorialType;

    public Tutorial(TutorialType tutorialType) {
        mTutorialType = tutorialType;
    }

    public TutorialType getTutorialType() {
        return mTutorialType;
    }

    public void setTutorialType(TutorialType tutorialType) {
        this.mTutorialType = tutorialType;
    }

}
