/*
 * Receives the saved Bundle when the activity restores its state.
 */
package com.fenmetix.libsupersdk.isdk;

import android.os.Bundle;

public interface IRestoreInstanceState {
    void restoreInstanceState(Bundle savedInstanceState);
}
