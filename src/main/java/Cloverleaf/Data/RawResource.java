/*
 * Binds to a table position and buffer through __assign, and declares no field readers of its own.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class RawResource extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public RawResource __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

}
