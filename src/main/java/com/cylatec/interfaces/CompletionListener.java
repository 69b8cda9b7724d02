/*
 * Callback for an operation that ends either in success or with an error message.
 */
package com.cylatec.interfaces;

public interface CompletionListener {

    void onCompletion();

    void onError(String errorMessage);

}
