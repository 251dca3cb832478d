/*
 * Holds a list of ProgramAiring objects as a BaseModel, keyed by a URI and an expiration time.
 */
package com.amazon.livetv.contentservice.model;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ProgramAiringList extends BaseModel{
    public ProgramAiringList(String uri, long expirationTime, List<ProgramAiring> programAirings) {
        // The fixed type string tags this model's kind for BaseModel.
        super("com.amazon.livetv.programairinglist", uri, expirationTime);
        mProgramAirings = programAirings;
    }

    private final List<ProgramAiring> mProgramAirings;
}
