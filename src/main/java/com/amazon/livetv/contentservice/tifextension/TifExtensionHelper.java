/*
 * Turns a TIF station plus its extension values into StationMetadata, and filters comma-separated
 * genre and attribute strings down to recognized values. convertStation starts from the injected
 * adapter's prepopulated builder, zeroes the metadata expiration and runs the favorite step before
 * building. The genre filter checks values against the genre manager of the global component. The
 * attribute filter checks them against the mapping in TifExtensionContract$Channels.
 */
package com.amazon.livetv.contentservice.tifextension;

import android.content.ContentValues;

import androidx.annotation.NonNull;

import com.amazon.livetv.contentservice.dependencies.ContentServiceComponent;
import com.amazon.livetv.contentservice.model.StationTag;
import com.amazon.livetv.contentservice.station.StationMetadata;
import com.amazon.livetv.contentservice.sync.TifStation;
import com.amazon.livetv.contentservice.sync.TifStationAdapter;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

/** Helper for converting TIF extension values into station metadata. */
public class TifExtensionHelper {

    private final TifStationAdapter mTifStationAdapter;

    @Inject
    public TifExtensionHelper(TifStationAdapter tifStationAdapter) {
        this.mTifStationAdapter = tifStationAdapter;
    }

    /**
     * The station's own name is passed as the builder's name, and expiration is forced to 0 before
     * the favorite step runs.
     */
    public StationMetadata convertStation(@NonNull TifStation tifStation,
            @NonNull ContentValues tifExtensionValues) {

        StationMetadata.StationMetadataBuilder stationMetadataBuilder =
                mTifStationAdapter.getPrepopulatedStationBuilder(
                        tifStation, tifStation.getName()).metadataExpirationTime(0L);
        stationMetadataBuilder = extractFavorite(stationMetadataBuilder,
                tifExtensionValues, new HashSet<>());
        return stationMetadataBuilder.build();
    }

    /**
     * Splits on "," without trimming, lowercases each piece in the default locale and keeps it
     * only if the genre manager lists it. For example, "News,News,sports" yields {"news","sports"}
     * when both are listed, while " sports" with a leading space would not match.
     */
    public static Set<String> extractTifExtensionGenre(@NonNull String genreString) {
        List<String> genreValues = Arrays.asList(genreString.split(","));
        Set<String> supportedGenreList = new HashSet<>();
        Set<String> tifGenreList = ContentServiceComponent.INSTANCE.get().genreManager()
                .getAllTifExtensionGenreValues();
        for (String genreValue : genreValues) {
            genreValue = genreValue.toLowerCase();
            if (tifGenreList.contains(genreValue)) {
                supportedGenreList.add(genreValue);
            }
        }
        return supportedGenreList;
    }

    /**
     * Matching is exact and case-sensitive and duplicates collapse, so "free,FREE,encrypted,free"
     * gives {"free","encrypted"}; an empty string splits into one empty piece and gives an empty
     * set.
     */
    public static Set<String> extractTifExtensionAttributes(@NonNull String attributeString) {
        List<String> attributeValues = Arrays.asList(attributeString.split(","));
        Set<String> supportedAttributeList = new HashSet<>();

        for (String attributeValue : attributeValues) {
            if (TifExtensionContract$Channels.getProviderAttribute(attributeValue) != null) {
                supportedAttributeList.add(attributeValue);
            }
        }

        return supportedAttributeList;
    }

    /**
     * Edits only the supplied tag set and returns smBuilder as given. An absent key leaves the set
     * alone, true adds FAVORITE and drops HIDDEN, and false or a value that is not a boolean
     * removes FAVORITE.
     */
    private StationMetadata.StationMetadataBuilder extractFavorite(
            StationMetadata.StationMetadataBuilder smBuilder, ContentValues tifExtensionValues,
            Set<StationTag> tags) {
        if (tifExtensionValues.containsKey("favorite")) {
            if (Boolean.TRUE.equals(tifExtensionValues.getAsBoolean("favorite"))) {
                tags.add(StationTag.FAVORITE);
                tags.remove(StationTag.HIDDEN);
            } else {
                tags.remove(StationTag.FAVORITE);
            }
        }
        return smBuilder;
    }
}
