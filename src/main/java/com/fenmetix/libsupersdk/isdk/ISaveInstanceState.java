/*
 * Receives the outgoing Bundle into which instance state is saved.
 */
package com.fenmetix.libsupersdk.isdk;

import android.os.Bundle;

public interface ISaveInstanceState {
    void saveInstanceState(Bundle outState);
}
