/*
 * Reads the table that groups five vectors of tables: image, solid, font, audio and localized
 * resources. Each vector has a length method and two element getters. The two-argument getter
 * binds a holder passed in by the caller, so a loop can reuse one object; the one-argument form
 * allocates a new holder on each call. Element objects copy nothing, and each access reads again
 * from the same ByteBuffer.
 */
package Cloverleaf.Data;

import com.google.flatbuffers.Table;
import java.nio.ByteBuffer;

@SuppressWarnings("unused")
public final class ResourceCollection extends Table {
  public void __init(int _i, ByteBuffer _bb) { __reset(_i, _bb); }
  public ResourceCollection __assign(int _i, ByteBuffer _bb) { __init(_i, _bb); return this; }

  public Cloverleaf.Data.ImageResource imageResources(int j) { return imageResources(new Cloverleaf.Data.ImageResource(), j); }
  /**
   * Slot 4 is the first vtable entry. The element's offset entry is read at vector start + j * 4
   * and followed to the ImageResource table; for j = 1 that entry is 4 bytes past the vector
   * start. The result is null when the vector is absent, and an index at or past
   * imageResourcesLength() is not checked here.
   */
  public Cloverleaf.Data.ImageResource imageResources(Cloverleaf.Data.ImageResource obj, int j) { int o = __offset(4); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int imageResourcesLength() { int o = __offset(4); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.SolidResource solidResources(int j) { return solidResources(new Cloverleaf.Data.SolidResource(), j); }
  public Cloverleaf.Data.SolidResource solidResources(Cloverleaf.Data.SolidResource obj, int j) { int o = __offset(6); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int solidResourcesLength() { int o = __offset(6); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.FontResource fontResources(int j) { return fontResources(new Cloverleaf.Data.FontResource(), j); }
  public Cloverleaf.Data.FontResource fontResources(Cloverleaf.Data.FontResource obj, int j) { int o = __offset(8); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int fontResourcesLength() { int o = __offset(8); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.AudioResource audioResources(int j) { return audioResources(new Cloverleaf.Data.AudioResource(), j); }
  public Cloverleaf.Data.AudioResource audioResources(Cloverleaf.Data.AudioResource obj, int j) { int o = __offset(10); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int audioResourcesLength() { int o = __offset(10); return o != 0 ? __vector_len(o) : 0; }
  public Cloverleaf.Data.LocalizedResources localizedResources(int j) { return localizedResources(new Cloverleaf.Data.LocalizedResources(), j); }
  /**
   * Slot numbers grow by 2 per field (4, 6, 8, 10, 12) in field order. Changing one makes the
   * getter read another field's data.
   */
  public Cloverleaf.Data.LocalizedResources localizedResources(Cloverleaf.Data.LocalizedResources obj, int j) { int o = __offset(12); return o != 0 ? obj.__assign(__indirect(__vector(o) + j * 4), bb) : null; }
  public int localizedResourcesLength() { int o = __offset(12); return o != 0 ? __vector_len(o) : 0; }
}
