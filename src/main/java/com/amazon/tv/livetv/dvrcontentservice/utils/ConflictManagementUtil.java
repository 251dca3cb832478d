/*
 * Looks up the BaseProgram for a given amazonProgramId through the shared
 * ContentServiceComponent's program manager, and derives a display title from it. A null or empty
 * id returns null early, without any lookup.
 */
package com.amazon.tv.livetv.dvrcontentservice.utils;

import android.util.Log;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.BaseProgram;

import org.apache.commons.lang.StringUtils;

public class ConflictManagementUtil {

    public static BaseProgram getBaseProgramForConflictAmazonId(String amazonProgramId) {
        if (StringUtils.isEmpty(amazonProgramId)) {
            Log.e("ConfMgmtUtils", "Amazon program id is null or empty.");
            return null;
        }
        return ContentServiceComponent.INSTANCE.get().programManager().getBaseProgramFromAmzId(amazonProgramId);
    }

    public static String getConflictItemNameFromAmazonId(String amazonProgramId) {
        BaseProgram baseProgram = getBaseProgramForConflictAmazonId(amazonProgramId);
        // A null result, whether from an empty id or from a failed lookup, gives a null name
        // rather than an exception.
        return baseProgram != null ? baseProgram.getTitle() : null;
    }
}
