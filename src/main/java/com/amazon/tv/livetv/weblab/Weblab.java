/*
 * Holds one experiment's name, its treatment display names and two treatment values: the applied
 * treatment, published as a state flow, and a pending refreshed treatment held as a plain int. A
 * refresh only records the pending value. replaceTreatment later promotes it by saving it to
 * shared preferences under the weblab name, reporting a metric and pushing it into the flow.
 * isFeatureEnabled reads only the applied value, so feature gates change only when that promotion
 * or setTreatment runs. The -1000 sentinel marks a pending or saved value as absent.
 */
package com.amazon.tv.livetv.weblab;

import android.content.SharedPreferences;
import android.util.Log;

import com.amazon.livetv.contentservice.utils.GcsMetrics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class Weblab {

    private static final String TAG = Weblab.class.getSimpleName();

    private final String mName;
    private final int mNumTreatments;
    private final List<String> mTreatmentDisplayNames;
    /**
     * Starts at 0, so the feature reads as disabled until a treatment is set.
     */
    protected MutableStateFlow<Integer> mTreatment = StateFlowKt.MutableStateFlow(0);
    // -1000 marks "no treatment"
    protected int mNewTreatment = -1000;

    /**
     * Index 0 is control and index 1 is enabled, matching isFeatureEnabled's check for 1; the list
     * is unmodifiable, so adding to it throws.
     */
    public static List<String> BASIC_TREATMENT_LIST = buildBasicTreatmentList();

    private static List<String> buildBasicTreatmentList() {
        final List<String> treatments = new ArrayList<>();
        treatments.add("Control = Disabled");
        treatments.add("T1 = Enabled");
        return Collections.unmodifiableList(treatments);
    }

    public Weblab(final String name,
                  final List<String> treatmentDisplayNames) {
        mName = name;
        // The count is taken once here from the list's size and is not updated if the list changes
        // later.
        mNumTreatments = treatmentDisplayNames.size();
        mTreatmentDisplayNames = treatmentDisplayNames;
    }

    /**
     * Touches neither the applied treatment nor preferences; the value waits until
     * replaceTreatment runs.
     */
    public void onTreatmentRefreshed(int newTreatment) {
        mNewTreatment = newTreatment;

        Log.i(TAG, String.format("%s treatment value has been refreshed. %d",
                                 mName,
                                 newTreatment));
    }

    // This method assumes it's being called on the first refresh after a fresh install.
    // It will set it to the refreshed treatment and persist that value for future reference.
    public void setFirstTreatment(int newTreatment, final SharedPreferences pref) {
        mNewTreatment = newTreatment;
        // Saving also sets the applied treatment, so on first install the refreshed value takes
        // effect at once instead of waiting for replaceTreatment.
        saveTreatment(pref, newTreatment);
    }

    protected void replaceTreatment(final SharedPreferences preferences) {
        int newTreatment = mNewTreatment;

        // Promotes only a pending value that differs from the applied one and is not the sentinel;
        // e.g. applied 0 and pending 1 saves 1, while pending -1000 or pending 0 only logs.
        if ((mTreatment.getValue() != newTreatment
                && newTreatment != -1000)) {
            Log.i(TAG, String.format("Updating weblab treatment for: %s with new treatment: %d from " +
                                             "previous treatment: %d",
                                     getName(),
                                     newTreatment,
                                     mTreatment.getValue()));
            saveTreatment(preferences, newTreatment);
        } else {
            Log.i(TAG, String.format("Weblab: %s has no valid new treatment: %d. Current treatment: %d",
                                     getName(),
                                     newTreatment,
                                     mTreatment.getValue()));
        }
    }

    private void saveTreatment(final SharedPreferences pref, int newTreatment) {
        pref.edit().putInt(mName, newTreatment).apply();
        // The metric tag is built from mNewTreatment, which both callers here set equal to
        // newTreatment first, giving e.g. "name-1".
        GcsMetrics.getWeblabTreatment(String.format(Locale.US, "%s-%d", mName, mNewTreatment)).report();
        // Set last, after the preference write is queued and the metric is sent, so collectors see
        // a value that has already been recorded.
        mTreatment.setValue(newTreatment);

    }

    public void recordTrigger() {
        Log.i(TAG, "Recording trigger for " + this.toDisplayString());
        WeblabManager.INSTANCE.recordTrigger(this);
    }

    public boolean isFeatureEnabled() {
        // Only treatment 1 counts as enabled; 0, 2 or anything higher returns false.
        return mTreatment.getValue() == 1;
    }

    public String getName() {
        return mName;
    }

    public int getNumTreatments() {
        return mNumTreatments;
    }

    public StateFlow<Integer> getTreatment() {
        return mTreatment;
    }

    public int getNewTreatment() {
        return mNewTreatment;
    }

    @Override
    public String toString() {
        return "Weblab(mName=" + this.getName() + ", mNumTreatments=" + this.getNumTreatments() + ", mTreatment=" + this.getTreatment().getValue() + ", mNewTreatment=" + this.getNewTreatment() + ")";
    }

    public String toDisplayString() {
        final StringBuilder builder = new StringBuilder(mName + " (" + this.getClass().getSimpleName() + ")" + " = " + mTreatment.getValue() + " of " + mTreatmentDisplayNames);
        // Appends the pending value only when it differs from the applied one and is not the
        // sentinel, e.g. "name (Cls) = 0 of [...] (new = 1)".
        if (mTreatment.getValue() != mNewTreatment
                && mNewTreatment != -1000) {
            builder.append(" (new = " + mNewTreatment + ")");
        }
        return builder.toString();
    }

    /**
     * Sets the applied value directly, with no preference write or metric.
     */
    public void setTreatment(int treatment) {
        this.mTreatment.setValue(treatment);
    }

    public void setNewTreatment(int newTreatment) {
        this.mNewTreatment = newTreatment;
    }
}
