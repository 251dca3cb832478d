/*
 * Reads an image resource table with name and path strings; either one reads as null when its
 * field was not written.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class ImageResource extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ImageResource __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public String path() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
}
