// Stand-in for the launcher's card data agent (authority com.amazon.firecard.deviceagent.provider): keeps the cards that producers push.
package device;

import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.amazon.firecard.CardTransport;
import com.amazon.firecard.MarshaledCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards on the table store (table card: card_id, producer_id, actor_id, target, create_time,
 * presentation_data), written by the producers' calls (push, delete, deleteAll) and read by a query on
 * content://com.amazon.firecard.deviceagent.provider/cards, filtered by its producer_id, actor_id and target
 * parameters.
 */
public class CardDataAgent extends TableProvider {

    public static final String AUTHORITY = "com.amazon.firecard.deviceagent.provider";
    private static final String TAG = "CardDataAgent";

    public CardDataAgent() {
        super("card (card_id TEXT, producer_id TEXT, actor_id TEXT, target TEXT, create_time INTEGER,"
                + " presentation_data BLOB)");
    }

    @Override
    protected String table(Uri uri) {
        return "card";
    }

    @Override
    protected void select(Uri uri, List<String> where, List<String> args) {
        for (String column : new String[] {"producer_id", "actor_id", "target"}) {
            if (uri.getQueryParameter(column) != null) {
                where.add(column + " = ?");
                args.add(uri.getQueryParameter(column));
            }
        }
    }

    @Override
    public synchronized Bundle call(String method, String producer, Bundle extras) {
        Uri cards = Uri.parse("content://" + AUTHORITY + "/cards");
        if ("push".equals(method)) {
            List<CardTransport> pushed = extras.getParcelableArrayList("cards");
            for (CardTransport transport : pushed != null ? pushed : new ArrayList<CardTransport>()) {
                try {
                    MarshaledCard card = transport.getMarshaledCard();
                    delete(cards, "card_id = ? AND producer_id = ?", new String[] {card.getCardId(), producer});
                    ContentValues row = new ContentValues();
                    row.put("card_id", card.getCardId());
                    row.put("producer_id", producer);
                    row.put("actor_id", card.getActorId());
                    row.put("target", card.getTarget());
                    row.put("create_time", card.getCreateTime() != null ? card.getCreateTime().getTime()
                            : System.currentTimeMillis());
                    row.put("presentation_data", card.getPresentationData());
                    insert(cards, row);
                } catch (Exception e) {
                    Log.e(TAG, "unreadable card from " + producer, e);
                }
            }
        } else if ("delete".equals(method)) {
            List<String> ids = extras.getStringArrayList("cardIds");
            for (String id : ids != null ? ids : new ArrayList<String>()) {
                delete(cards, "card_id = ? AND producer_id = ?", new String[] {id, producer});
            }
        } else if ("deleteAll".equals(method)) {
            Uri.Builder filter = cards.buildUpon().appendQueryParameter("target", extras.getString("target"));
            if (extras.getString("actorId") != null) {
                filter.appendQueryParameter("actor_id", extras.getString("actorId"));
            }
            delete(filter.build(), "producer_id = ?", new String[] {producer});
        }
        return null;
    }
}
