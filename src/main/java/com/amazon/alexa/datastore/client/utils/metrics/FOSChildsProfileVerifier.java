package com.amazon.alexa.datastore.client.utils.metrics;

import android.os.Process;

import com.amazon.minerva.client.common.compliance.ChildProfileVerifier;

/** On Fire OS a child profile runs as a secondary user, so any user but the owner counts as one. */
public class FOSChildsProfileVerifier implements ChildProfileVerifier {
    private static final int PER_USER_RANGE = 100000;

    @Override
    public boolean isChildProfile() {
        return Process.myUid() / PER_USER_RANGE != 0;
    }
}
