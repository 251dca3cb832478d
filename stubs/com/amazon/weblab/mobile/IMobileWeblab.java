// Stand-in for the mobile weblab SDK's IMobileWeblab: one experiment's assignment.
package com.amazon.weblab.mobile;

public interface IMobileWeblab {

    String getTreatmentAssignment();

    void recordTrigger();
}
