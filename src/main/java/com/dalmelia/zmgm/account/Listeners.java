package com.dalmelia.zmgm.account;

/**
 * Two callback interfaces with the same start, success and failure methods.
 */
public class Listeners {
    public interface ActionListener {
        void onStart();

        void onSuccess();

        void onFailure();

    }

    public interface StatusListener {
        void onStart();

        void onSuccess();

        void onFailure();
    }
}
