package com.amazon.livetv.contentservice.sync;

import com.amazon.livetv.contentservice.utils.Result;

import java.util.HashMap;

/** Maps station ids to their matched or unmatched
 *  results. */
class StationMatchContainer extends HashMap<Long, Result<StationMatch,UnmatchedStation>>
{
}
