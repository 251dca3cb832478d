/*
 * Declares the single call by which a resolver turns a GordonUri into a BaseModel, passing SQL and
 * encoding failures to the caller.
 */
package com.amazon.livetv.contentservice.resolver;

import com.amazon.livetv.contentservice.model.BaseModel;
import com.amazon.livetv.contentservice.model.GordonUri;

import java.io.UnsupportedEncodingException;
import java.sql.SQLException;

public interface UriResolver {

	public BaseModel resolveModel(GordonUri uri) throws SQLException, UnsupportedEncodingException;
}
