import com.google.flatbuffers.FlatBufferBuilder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

/**
 * Writes the Cloverleaf scene file DetailsView.fb (a SceneContext as src/main/java/Cloverleaf/Data reads it)
 * that the guide's mini details and background, the details page and the My Recordings grid load.
 * Plain: each scene holds one node per data key that its providers bind, a text node for a text key
 * (t:), an attach point for a view (a:), a subscene node for a subscene (s:); no art, all markers at one frame.
 *   java -cp flatbuffers-java.jar tools/DetailsViewScene.java <assets dir>
 */
public class DetailsViewScene {
    static final String[] MARKERS = {"show", "showMini", "hideMini", "toCAW", "fromCAW", "progress", "intro", "select", "focus", "unfocus"};
    static final String ATTACH = "attach";
    // text size of every text node, as the app's other texts
    static final float POINT = 28f;
    // a button's scene: as wide as a button, so the buttons after it in a row show too; its text nodes are plain labels
    static final String BUTTON = "PrimaryEntitledPlayButton";
    static final int BUTTON_WIDTH = 640;
    // the row of buttons: as high as a button
    static final String BUTTON_ROW = "primaryActions";
    static final int BUTTON_ROW_HEIGHT = 120;
    // the mini details' attach point: as high as the mini details' eight rows, so the texts under the title show too
    static final String CONTENT = "content";
    static final int CONTENT_HEIGHT = 480;

    // scene name, subscene flag, nodes under its root
    static final Object[][] SCENES = {
        {"BackgroundImage", false, "s:BackgroundImageViews"},
        {"BackgroundImageViews", true, "a:backgroundImage", "a:providerLogoImage"},
        {"RootMiniDetails", false, "a:content"},
        {"LiveMiniDetails", false, "t:title", "t:descriptionHeader", "t:description", "t:airingTime", "t:airDateLabel",
            "t:airDate", "a:contentBadges", "a:entitlementStatus"},
        {"LiveUpNext", false, "t:upNextLabel", "t:upNext"},
        {"VideoDetailsPage", false, "t:title", "t:runtime", "t:release", "t:descriptionHeader", "t:description",
            "a:backgroundImage", "a:contentBadges", "a:ellipsizedTextView", "a:primaryActions",
            "s:MovieStarringList=AdditionalDetailsList", "s:MovieDirectorList=AdditionalDetailsList",
            "s:TVActorList=AdditionalDetailsList", "s:EntitledPlayArrowButton", "s:SerialContentBrowse"},
        {"PrimaryEntitledPlayButton", false, "t:primaryText", "t:secondaryText", "s:PrimaryEntitledProgressBar",
            "s:PrimaryEntitledLiveProgressBar"},
        {"AdditionalDetailsList", true},
        {"EntitledPlayArrowButton", true},
        {"SerialContentBrowse", true, "s:SerialContentBrowseDetails", "s:SerialContentBrowseMiniDetails"},
        {"SerialContentBrowseDetails", true},
        {"SerialContentBrowseMiniDetails", true},
        {"PrimaryEntitledProgressBar", true},
        {"PrimaryEntitledLiveProgressBar", true},
    };

    public static void main(String[] args) throws Exception {
        FlatBufferBuilder b = new FlatBufferBuilder(4096);
        int[] scenes = new int[SCENES.length];
        for (int i = 0; i < SCENES.length; i++) {
            scenes[i] = scene(b, SCENES[i]);
        }
        int sceneVector = vector(b, scenes);

        // one solid resource, void: content type 0 naming it makes an attach point for a view
        int solidName = b.createString(ATTACH);
        b.startTable(3);
        b.addOffset(0, solidName, 0);
        b.prep(4, 16);
        for (int k = 0; k < 4; k++) {
            b.putFloat(0f);
        }
        b.addStruct(1, b.offset(), 0);
        b.addByte(2, (byte) 1, 0);
        int solidVector = vector(b, new int[] {b.endTable()});
        b.startTable(5);
        b.addOffset(1, solidVector, 0);
        int resources = b.endTable();

        b.startTable(2);
        b.addOffset(0, resources, 0);
        b.addOffset(1, sceneVector, 0);
        b.finish(b.endTable());

        File out = new File(args[0], "DetailsView.fb");
        out.getParentFile().mkdirs();
        try (FileChannel channel = FileChannel.open(out.toPath(), StandardOpenOption.CREATE, StandardOpenOption.WRITE,
                StandardOpenOption.TRUNCATE_EXISTING)) {
            channel.write(b.dataBuffer());
        }
    }

    private static int scene(FlatBufferBuilder b, Object[] spec) {
        int count = spec.length - 2;
        boolean button = spec[0].equals(BUTTON);
        int width = button ? BUTTON_WIDTH : 1920;
        int[] nodes = new int[count + 1];
        int[] children = new int[count];
        int y = 0;
        for (int i = 0; i < count; i++) {
            String entry = (String) spec[i + 2];
            String kind = entry.substring(0, 1);
            String name = entry.substring(2);
            String value = ATTACH;
            byte type = 0;
            if (kind.equals("t")) {
                type = 2;
                value = "";
            } else if (kind.equals("s")) {
                type = 3;
                value = name.contains("=") ? name.substring(name.indexOf('=') + 1) : name;
                name = name.contains("=") ? name.substring(0, name.indexOf('=')) : name;
            }
            int height = name.equals(BUTTON_ROW) ? BUTTON_ROW_HEIGHT : name.equals(CONTENT) ? CONTENT_HEIGHT : 60;
            nodes[i + 1] = node(b, name, y, width, height, type, value, null, kind.equals("s") ? null : name, button);
            children[i] = i + 1;
            y += height;
        }
        nodes[0] = node(b, (String) spec[0], 0, width, button ? y : 1080, (byte) -1, null, children, null, false);
        int nodeVector = vector(b, nodes);

        int[] markers = new int[MARKERS.length];
        for (int i = 0; i < MARKERS.length; i++) {
            int markerName = b.createString(MARKERS[i]);
            b.startTable(3);
            b.addOffset(0, markerName, 0);
            b.addFloat(1, 0f, 0f);
            b.addFloat(2, 1f, 0f);
            markers[i] = b.endTable();
        }
        int markerVector = vector(b, markers);
        b.startTable(3);
        b.addOffset(2, markerVector, 0);
        int animations = b.endTable();

        int name = b.createString((String) spec[0]);
        b.startTable(7);
        b.addOffset(0, name, 0);
        b.addByte(2, (byte) ((Boolean) spec[1] ? 1 : 0), 0);
        b.addFloat(3, 30f, 0f);
        b.addOffset(4, nodeVector, 0);
        b.addOffset(6, animations, 0);
        return b.endTable();
    }

    /** type -1: a group (no content); datasource: the key the node binds, or null; label: a text node without scrolling. */
    private static int node(FlatBufferBuilder b, String name, int y, int width, int height, byte type, String value,
            int[] children, String datasource, boolean label) {
        int nameOffset = b.createString(name);
        int content = 0;
        if (type >= 0) {
            int valueOffset = b.createString(value);
            b.startTable(3);
            b.addByte(0, type, -1);
            b.addOffset(1, valueOffset, 0);
            content = b.endTable();
        }
        int childVector = children != null ? intVector(b, children) : 0;
        int properties = 0;
        if (datasource != null) {
            // a text node with bounds is a paragraph: its text shows in a TextView, at the app's text size; a label's
            // is one ellipsized line, centred in its box (a top-aligned one without ellipsis scrolls and takes the focus)
            int source = property(b, "datasource", datasource);
            properties = vector(b, type != 2 ? new int[] {source} : label
                    ? new int[] {source, property(b, "bounds", "0 0 " + width + " " + height), point(b, POINT),
                        property(b, "ellipse", "end"), property(b, "valign", "center")}
                    : new int[] {source, property(b, "bounds", "0 0 " + width + " " + height), point(b, POINT)});
        }
        b.startTable(8);
        b.addOffset(0, nameOffset, 0);
        b.addStruct(1, vector2(b, 0f, y), 0);
        b.addStruct(2, dimension(b, width, height), 0);
        if (content != 0) {
            b.addOffset(3, content, 0);
        }
        if (childVector != 0) {
            b.addOffset(4, childVector, 0);
        }
        if (properties != 0) {
            b.addOffset(5, properties, 0);
        }
        return b.endTable();
    }

    private static int property(FlatBufferBuilder b, String key, String value) {
        int keyOffset = b.createString(key);
        int valueOffset = b.createString(value);
        b.startTable(4);
        b.addOffset(0, keyOffset, 0);
        b.addOffset(1, valueOffset, 0);
        return b.endTable();
    }

    /** The text size: a number property, its value a float. */
    private static int point(FlatBufferBuilder b, float size) {
        int keyOffset = b.createString("point");
        int valueOffset = b.createString(String.valueOf(size));
        b.startTable(4);
        b.addOffset(0, keyOffset, 0);
        b.addOffset(1, valueOffset, 0);
        b.addFloat(2, size, 0f);
        return b.endTable();
    }

    private static int vector2(FlatBufferBuilder b, float x, float y) {
        b.prep(4, 8);
        b.putFloat(y);
        b.putFloat(x);
        return b.offset();
    }

    private static int dimension(FlatBufferBuilder b, int width, int height) {
        b.prep(4, 8);
        b.putInt(height);
        b.putInt(width);
        return b.offset();
    }

    private static int vector(FlatBufferBuilder b, int[] offsets) {
        b.startVector(4, offsets.length, 4);
        for (int i = offsets.length - 1; i >= 0; i--) {
            b.addOffset(offsets[i]);
        }
        return b.endVector();
    }

    private static int intVector(FlatBufferBuilder b, int[] values) {
        b.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            b.addInt(values[i]);
        }
        return b.endVector();
    }
}
