/*
 * Holds string identifiers used by sync code: two data-type names, for programs and stations, and
 * five external ID type names that label which identifier scheme an ID belongs to.
 */
package com.amazon.livetv.contentservice.sync.svc;

public class EpgSyncConstants
{
    //DataTypes
    public static final String DATA_TYPE_PROGRAM = "amazon.live.data-type.program";
    public static final String DATA_TYPE_STATION = "amazon.live.data-type.station";

    //ExternalIdTypes
    public static final String EXTERNAL_ID_TYPE_AMAZON = "amazon";
    public static final String EXTERNAL_ID_TYPE_GRACENOTE_GVD = "gracenote_gvd";
    public static final String EXTERNAL_ID_TYPE_GRACENOTE_ONTV = "gracenote_ontv";
    public static final String EXTERNAL_ID_TYPE_LCID = "lcid";
    public static final String EXTERNAL_ID_TYPE_MERGED_AMAZON = "merged_amazon";

}
