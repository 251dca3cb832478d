import com.google.flatbuffers.FlatBufferBuilder;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

/**
 * Writes the Cloverleaf scene file DetailsView.fb (a SceneContext as src/main/java/Cloverleaf/Data reads it)
 * that the guide's mini details and background, the details page and the My Recordings grid load.
 * Plain: each scene holds one node per data key that its providers bind, a text node for a text key
 * (t:), an attach point for a view (a:), a subscene node for a subscene (s:), a solid (c:); all markers at one frame.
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
    // the mini details' attach point: as high as the mini details' seven rows, so the texts under the title show too
    static final String CONTENT = "content";
    static final int CONTENT_HEIGHT = 420;
    // the Watch action's focus: a solid under the row's first button, which the page plays focus and unfocus on
    // (bright when focused, dimmed at "unfocus"), shown while the page has the action ("entitled") and firing the
    // page's event "entitledplayarrowbutton", which the page waits for before it plays them
    static final String ARROW = "EntitledPlayArrowButton";
    static final String SOLID = "focus";
    // the details page plays it when DOWN moves it to its rows (full screen), which show the focused card's mini
    // details where the page's own texts were: the page hides them there
    static final String TO_ROWS = "toCAW";
    // the mini details' label of the air date, which the providers give whether or not there is a date
    static final String AIR_DATE_LABEL = "airDateLabel";

    // scene name, subscene flag, nodes under its root
    static final Object[][] SCENES = {
        {"BackgroundImage", false, "s:BackgroundImageViews"},
        {"BackgroundImageViews", true, "a:backgroundImage", "a:providerLogoImage"},
        {"RootMiniDetails", false, "a:content"},
        {"LiveMiniDetails", false, "t:title", "t:descriptionHeader", "t:description", "t:airingTime", "t:airDateLabel",
            "t:airDate", "a:contentBadges"},
        {"LiveUpNext", false, "t:upNextLabel", "t:upNext"},
        {"VideoDetailsPage", false, "t:title", "t:runtime", "t:release", "t:descriptionHeader", "t:description",
            "a:backgroundImage", "a:contentBadges", "a:ellipsizedTextView", "s:EntitledPlayArrowButton",
            "a:primaryActions", "s:MovieStarringList=AdditionalDetailsList", "s:MovieDirectorList=AdditionalDetailsList",
            "s:TVActorList=AdditionalDetailsList", "s:SerialContentBrowse"},
        {"PrimaryEntitledPlayButton", false, "t:primaryText", "t:secondaryText", "s:PrimaryEntitledProgressBar",
            "s:PrimaryEntitledLiveProgressBar"},
        {"AdditionalDetailsList", true},
        {"EntitledPlayArrowButton", true, "c:background"},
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

        // two solid resources: a void one (content type 0 naming it makes an attach point for a view) and the focus
        // colour, the details page's focused blue
        int solidVector = vector(b, new int[] {solid(b, ATTACH, new float[4], true),
            solid(b, SOLID, new float[] {0x15 / 255f, 0x65 / 255f, 0xC0 / 255f, 1f}, false)});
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
        int arrow = 0;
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
            } else if (kind.equals("c")) {
                value = SOLID;
            }
            int height = name.equals(BUTTON_ROW) ? BUTTON_ROW_HEIGHT : name.equals(CONTENT) ? CONTENT_HEIGHT : 60;
            nodes[i + 1] = node(b, name, y, kind.equals("c") ? BUTTON_WIDTH : width, height, type, value, null,
                "ta".contains(kind) ? name : null, button);
            children[i] = i + 1;
            arrow = name.equals(ARROW) ? i + 1 : arrow;
            // the arrow lies under the row of buttons that follows it
            y += name.equals(ARROW) ? 0 : height;
        }
        nodes[0] = node(b, (String) spec[0], 0, width, button ? y : 1080, (byte) -1, null, children, null, false);
        int nodeVector = vector(b, nodes);

        int[] markers = new int[MARKERS.length];
        for (int i = 0; i < MARKERS.length; i++) {
            int markerName = b.createString(MARKERS[i]);
            b.startTable(3);
            b.addOffset(0, markerName, 0);
            b.addFloat(1, MARKERS[i].equals("unfocus") ? 2f : MARKERS[i].equals(TO_ROWS) ? 4f : 0f, 0f);
            b.addFloat(2, 1f, 0f);
            markers[i] = b.endTable();
        }
        int markerVector = vector(b, markers);
        // the arrow's solid: its opacity (type 5) full at frames 0-1 (intro, focus, select), dimmed at 2-3 (unfocus);
        // the page: the arrow node's event (type 7, the scene's effect 0) on whenever the page is evaluated, and its
        // root's opacity full, but none at frame 4 (toCAW), where the page's rows take the screen
        int sets = vector(b, spec[0].equals(ARROW) ? new int[] {animationSet(b, 5, 1, new int[] {0, 1, 2, 3},
            new float[] {1f, 1f, 0.4f, 0.4f})} : arrow > 0 ? new int[] {animationSet(b, 7, arrow, new int[] {0},
            new float[] {1f}), animationSet(b, 5, 0, new int[] {0, 1, 4}, new float[] {1f, 1f, 0f})} : new int[0]);
        b.startTable(3);
        b.addOffset(1, sets, 0);
        b.addOffset(2, markerVector, 0);
        int animations = b.endTable();
        int effects = 0;
        if (arrow > 0) {
            int effectName = b.createString("Event");
            b.startTable(1);
            b.addOffset(0, effectName, 0);
            effects = vector(b, new int[] {b.endTable()});
        }

        int name = b.createString((String) spec[0]);
        b.startTable(7);
        b.addOffset(0, name, 0);
        b.addByte(2, (byte) ((Boolean) spec[1] ? 1 : 0), 0);
        b.addFloat(3, 30f, 0f);
        b.addOffset(4, nodeVector, 0);
        if (effects != 0) {
            b.addOffset(5, effects, 0);
        }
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
                    : name.equals(AIR_DATE_LABEL)
                    // the air date's label: shown only with an air date ("airDate" not equal to "")
                    ? new int[] {source, property(b, "bounds", "0 0 " + width + " " + height), point(b, POINT),
                        property(b, "datasource_vis", "airDate"), property(b, "datasource_vis_type", "0"),
                        property(b, "datasource_vis_cond", "0"), property(b, "datasource_vis_match", ""),
                        property(b, "datasource_vis_invert", "false")}
                    : new int[] {source, property(b, "bounds", "0 0 " + width + " " + height), point(b, POINT)});
        } else if (type == 3 && name.equals(ARROW)) {
            // shown while the page has the Watch action: "entitled" equals (condition 0) "true", as a data source (type 0)
            properties = vector(b, new int[] {property(b, "datasource_vis", "entitled"),
                property(b, "datasource_vis_type", "0"), property(b, "datasource_vis_cond", "0"),
                property(b, "datasource_vis_match", "true"), property(b, "datasource_vis_invert", "true")});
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

    private static int solid(FlatBufferBuilder b, String name, float[] rgba, boolean isNull) {
        int nameOffset = b.createString(name);
        b.startTable(3);
        b.addOffset(0, nameOffset, 0);
        b.prep(4, 16);
        for (int k = 3; k >= 0; k--) {
            b.putFloat(rgba[k]);
        }
        b.addStruct(1, b.offset(), 0);
        b.addByte(2, (byte) (isNull ? 1 : 0), 0);
        return b.endTable();
    }

    /** One node's animated values of one channel (type), a value for each key frame. */
    private static int animationSet(FlatBufferBuilder b, int type, int node, int[] frames, float[] data) {
        int nodeVector = intVector(b, new int[] {node});
        int frameVector = intVector(b, frames);
        b.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            b.addFloat(data[i]);
        }
        int dataVector = b.endVector();
        b.startTable(6);
        b.addInt(0, type, 0);
        b.addInt(2, 1, 0);
        b.addOffset(3, nodeVector, 0);
        b.addOffset(4, frameVector, 0);
        b.addOffset(5, dataVector, 0);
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
