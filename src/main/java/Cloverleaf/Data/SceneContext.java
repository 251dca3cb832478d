/*
 * Entry point for reading the whole buffer. getRootAsSceneContext locates the root table, and from
 * it callers reach the ResourceCollection and the scenes vector, then the nodes, effects and
 * animations inside each scene. Every reached object shares the one ByteBuffer.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@SuppressWarnings("unused")
public final class SceneContext extends Table {
  public static SceneContext getRootAsSceneContext(ByteBuffer _bb) { return getRootAsSceneContext(_bb, new SceneContext()); }
  /**
   * Sets the passed buffer to little-endian order as the format requires; this also changes the
   * order for any other user of that ByteBuffer. It then adds the root offset stored at the
   * current position to that position. For example, position 0 holding 12 puts the root table at
   * 12.
   */
  public static SceneContext getRootAsSceneContext(ByteBuffer _bb, SceneContext obj) { _bb.order(ByteOrder.LITTLE_ENDIAN); return (obj.__assign(_bb.getInt(_bb.position()) + _bb.position(), _bb)); }
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public SceneContext __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public Cloverleaf.Data.ResourceCollection resourceCollection() { return resourceCollection(new Cloverleaf.Data.ResourceCollection()); }
  public Cloverleaf.Data.ResourceCollection resourceCollection(Cloverleaf.Data.ResourceCollection obj) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(o + bb_pos), bb) : null; }
  public Cloverleaf.Data.Scene scenes(int j) { return scenes(new Cloverleaf.Data.Scene(), j); }
  public Cloverleaf.Data.Scene scenes(Cloverleaf.Data.Scene obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int scenesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
}
