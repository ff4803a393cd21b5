package com.dalmelia.zmgm.account;

/**
 * Two callback interfaces with the same primary, secondary and cancel methods.
 */
public class Listeners {
    public interface ActionListener {
        void onPrimary();

        void onSecondary();

        void onCancel();

    }

    public interface StatusListener {
        void onPrimary();

        void onSecondary();

        void onCancel();
    }
}
