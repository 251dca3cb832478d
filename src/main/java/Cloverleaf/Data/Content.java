/*
 * Reads and builds a content table with a byte type, a string value and an int locId; absent
 * fields read as 0 or null. To build one, call startContent, then the add calls, then endContent,
 * and store its returned offset in a parent. The value string is created before startContent,
 * because the builder cannot create objects while a table is open.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class Content extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public Content __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public byte type() { int o = __offset(4); return o != 0 ? bb.get(o + bb_pos) : 0; }
  public String value() { int o = __offset(6); return o != 0 ? __string(o + bb_pos) : null; }
  public int locId() { int o = __offset(8); return o != 0 ? bb.getInt(o + bb_pos) : 0; }

  public static void startContent(FlatBufferBuilder builder) { builder.startTable(3); }
  /**
   * The third argument is the default: a type equal to 0 is not written, and it still reads back
   * as 0 from the absent field.
   */
  public static void addType(FlatBufferBuilder builder, byte type) { builder.addByte(0, type, 0); }
  public static void addValue(FlatBufferBuilder builder, int valueOffset) { builder.addOffset(1, valueOffset, 0); }
  public static int endContent(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
