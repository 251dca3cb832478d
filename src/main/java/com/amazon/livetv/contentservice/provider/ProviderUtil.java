/*
 * Static helpers for provider ordering and for storing row configurations as a single string.
 * rerankProviders turns an ordered provider list into preferences with dense ranks.
 * encodeRowConfigs and decodeRowConfigs round-trip RowConfigV1 sets through a CSV whose items are
 * '#'-separated fields.
 */
package com.amazon.livetv.contentservice.provider;

import com.amazon.livetv.contentservice.db.ContractUtils;
import com.amazon.livetv.contentservice.sync.svc.model.RowConfigV1;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;

public class ProviderUtil {

    /**
     * Each provider's rank becomes its list position counted from 0, so [X, Y, Z] yields ranks 0,
     * 1 and 2; the builder carries over every other preference field.
     */
    public static List<UserProviderPreference> rerankProviders(
            List<IInstalledProvider> providers) {
        List<UserProviderPreference> rerankedProviders = new ArrayList<>();
        int rank = 0;
        for (IInstalledProvider provider : providers) {
            UserProviderPreference updatedPreference =
                    provider.getUserProviderPreference().toBuilder().rank(rank).build();

            rerankedProviders.add(updatedPreference);
            rank++;
        }
        return rerankedProviders;
    }

    public static String encodeRowConfigs(Set<RowConfigV1> rowConfigs) {
        List<String> configs = new ArrayList<>();
        for (RowConfigV1 config : rowConfigs) {
            // Each config becomes id#type#cardLimit#replacePrimaryRow, for example
            // "r1#GRID#20#true", before the whole list is CSV-encoded.
            String asString =
                    String.format(
                            "%s#%s#%s#%s",
                            config.getId(),
                            config.getType(),
                            config.getCardLimit(),
                            config.getReplacePrimaryRow());
            configs.add(asString);
        }
        return ContractUtils.encodeToCsv(configs);
    }

    public static Set<RowConfigV1> decodeRowConfigs(String encodedConfigCsv) {
        // A null input yields an empty, immutable set.
        if (encodedConfigCsv == null) {
            return Collections.emptySet();
        }

        List<String> configs = ContractUtils.decodeFromCsv(encodedConfigCsv);
        Set<RowConfigV1> rowConfigs = new HashSet<>(configs.size());
        for (String configString : configs) {
            String[] configTokens = configString.split("#");
            // The card limit defaults to 100 when the third field is missing or not numeric. For
            // example, "r1#GRID" decodes to limit 100 with replacePrimaryRow false.
            int limit = 100;
            if (configTokens.length >= 3 && StringUtils.isNumeric(configTokens[2])) {
                limit = Integer.valueOf(configTokens[2]);
            }
            boolean replacePrimaryRow = false;
            if (configTokens.length >= 4) {
                // Boolean.parseBoolean returns true only for "true" in any letter case; any other
                // text decodes as false.
                replacePrimaryRow = Boolean.parseBoolean(configTokens[3]);
            }

            RowConfigV1 config = new RowConfigV1(configTokens[0], configTokens[1], limit, replacePrimaryRow);
            rowConfigs.add(config);
        }
        return rowConfigs;
    }
}
