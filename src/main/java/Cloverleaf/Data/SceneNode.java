/*
 * Reads and builds a scene node table holding a name, an inline Vector2 position, an inline
 * Dimension, a Content table, and int vectors of children, maskSizes and effects. It also holds a
 * vector of Property tables, and a node can be read as a buffer root. To build one, create the
 * name string and the content table first, then call startSceneNode and the add calls, then
 * endSceneNode. A parent stores the returned offset. The builder cannot create strings or tables
 * while this table is open.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class SceneNode extends Table {
  public static SceneNode getRootAsSceneNode(ByteBuffer _bb) { return getRootAsSceneNode(_bb, new SceneNode()); }
  /**
   * Same root lookup as for the scene context: it forces little-endian order on the buffer and
   * adds the stored root offset to the current position.
   */
  public static SceneNode getRootAsSceneNode(ByteBuffer _bb, SceneNode obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SceneNode __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public String name() { int o = __offset(4); return o != 0 ? __string(o + bb_pos) : null; }
  public Cloverleaf.Data.Vector2 position() { return position(new Cloverleaf.Data.Vector2()); }
  /**
   * Position is an inline struct, so there is no __indirect: the Vector2 is bound directly at o +
   * bb_pos, unlike content, which follows an offset.
   */
  public Cloverleaf.Data.Vector2 position(Cloverleaf.Data.Vector2 obj) { int o = __offset(6); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }
  public Cloverleaf.Data.Dimension dimension() { return dimension(new Cloverleaf.Data.Dimension()); }
  public Cloverleaf.Data.Dimension dimension(Cloverleaf.Data.Dimension obj) { int o = __offset(8); return o != 0 ? obj.__assign(o + bb_pos, bb) : null; }
  public Cloverleaf.Data.Content content() { return content(new Cloverleaf.Data.Content()); }
  public Cloverleaf.Data.Content content(Cloverleaf.Data.Content obj) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  /**
   * Holds plain ints rather than table offsets, so element j is read directly at vector start + j
   * * 4. An absent vector reads as 0.
   */
  public int children(int j) { int o = __offset(12); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int childrenLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.Property properties(int j) { return properties(new Cloverleaf.Data.Property(), j); }
  public Cloverleaf.Data.Property properties(Cloverleaf.Data.Property obj, int j) { int o = __offset(14); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int propertiesLength() { int o = __offset(14); return o != 0 ? __vector_len(o) : 0; }
  public int maskSizes(int j) { int o = __offset(16); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int maskSizesLength() { int o = __offset(16); return o != 0 ? __vector_len(o) : 0; }
  public int effects(int j) { int o = __offset(18); return o != 0 ? bb.getInt(__vector(o) + j * 4) : 0; }
  public int effectsLength() { int o = __offset(18); return o != 0 ? __vector_len(o) : 0; }

  /**
   * Opens a table with eight field slots. Slot n is read back at vtable offset 4 + 2n, so
   * addContent's slot 3 matches content()'s __offset(10).
   */
  public static void startSceneNode(FlatBufferBuilder builder) { builder.startTable(8); }
  public static void addName(FlatBufferBuilder builder, int nameOffset) { builder.addOffset(0, nameOffset, 0); }
  /**
   * addStruct writes no offset. The Vector2 must be written by createVector2 right before this
   * call, while the table is open, because structs sit inline in the table.
   */
  public static void addPosition(FlatBufferBuilder builder, int positionOffset) { builder.addStruct(1, positionOffset, 0); }
  public static void addDimension(FlatBufferBuilder builder, int dimensionOffset) { builder.addStruct(2, dimensionOffset, 0); }
  /**
   * The offset comes from endContent, called before startSceneNode, since the builder cannot nest
   * an open table.
   */
  public static void addContent(FlatBufferBuilder builder, int contentOffset) { builder.addOffset(3, contentOffset, 0); }
  /**
   * Closes the table and writes its vtable. The returned offset is what a parent vector or the
   * buffer's finish call takes.
   */
  public static int endSceneNode(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
