package com.amazon.minerva.client.common.compliance;

/** Tells whether the current profile is a child's; no metrics are recorded for a child. */
public interface ChildProfileVerifier {
    boolean isChildProfile();
}
