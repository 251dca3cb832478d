// Stand-in for the device's live device service (com.amazon.livedeviceservice): the ILiveDeviceService that the app's live device SDK calls.
package device;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.media.tv.TvInputInfo;
import android.media.tv.TvInputManager;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.amazon.livedevicesdk.client.aidl.ILiveDeviceService;
import com.amazon.livedevicesdk.client.aidl.model.catalog.CatalogSortCustomization;
import com.amazon.livedevicesdk.client.aidl.model.customization.ApplyCustomizationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.customization.CatalogCustomization;
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsRequest;
import com.amazon.livedevicesdk.client.aidl.model.program.GetProgramAiringsResponse;
import com.amazon.livedevicesdk.client.aidl.model.program.Program;
import com.amazon.livedevicesdk.client.aidl.model.program.ProgramAiring;
import com.amazon.livedevicesdk.client.aidl.model.program.ProgramWindow;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationCountsResponse;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsRequest;
import com.amazon.livedevicesdk.client.aidl.model.station.GetStationsResponse;
import com.amazon.livedevicesdk.client.aidl.model.station.Station;
import com.amazon.livedevicesdk.client.aidl.model.station.StationCustomization;
import com.amazon.livedevicesdk.client.aidl.model.station.StationFilter;
import com.amazon.livedevicesdk.client.aidl.model.station.StationList;
import com.amazon.livedevicesdk.client.aidl.model.station.StationPage;
import com.amazon.livedevicesdk.client.aidl.model.station.StationPagingRef;
import com.amazon.livedevicesdk.client.aidl.model.station.StationRank;
import com.amazon.livedevicesdk.client.aidl.model.station.StationRef;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.EditStation;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsRequest;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.GetStationGroupsResponse;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroup;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupCustomization;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupFilter;
import com.amazon.livedevicesdk.client.aidl.model.stationgroup.StationGroupKey;
import com.amazon.livedevicesdk.client.aidl.model.time.RawTimeValue;
import com.amazon.livedevicesdk.client.aidl.model.time.RealTimeInstant;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Answers from a small store. The stations are the device's channels, read from the TV provider through the
 * ContentResolver on every request and grouped by their TV input (one source group each); their programmes are
 * the provider's programmes of the channel. The store keeps what the user customizes: station flags (hidden,
 * deleted, locked, recent), the favourite group (id "1") and custom groups with their members, station order
 * within a group (user ranks), and group names, sorts, ranks and hiding. The next read shows each change.
 */
public final class LiveDeviceService extends ILiveDeviceService.Stub {

    private static final String TAG = "LiveDeviceService";
    private static final String FAVORITE_GROUP = "1";

    private final Context context;
    private final ContentResolver resolver;
    private final Map<String, Set<String>> flags = new HashMap<>();
    private final Map<String, Long> recents = new HashMap<>();
    private final Map<String, Group> groups = new LinkedHashMap<>();
    // the channels of the request being answered
    private List<Channel> current = new ArrayList<>();

    public LiveDeviceService(Context context) {
        this.context = context;
        resolver = context.getContentResolver();
        Group favorites = new Group(FAVORITE_GROUP, "favorite", "Favorites", "", "");
        favorites.order = new ArrayList<>();
        groups.put(favorites.id, favorites);
    }

    /** A station group of the store: a source (one TV input), the favourites, or a custom list. */
    private static final class Group {
        final String id;
        final String category;
        final String packageId;
        final String qualifierId;
        String name;
        String sort;
        long rank;
        boolean hidden;
        // the members in the user's order (favourites and custom lists), or the user's order of a source; null: by number
        List<String> order;

        Group(String id, String category, String name, String packageId, String qualifierId) {
            this.id = id;
            this.category = category;
            this.name = name;
            this.packageId = packageId;
            this.qualifierId = qualifierId;
            this.sort = "source".equals(category) ? "number" : "custom";
        }

        String[] attributes() {
            List<String> attributes = new ArrayList<>();
            if ("source".equals(category)) {
                attributes.add("linear");
            }
            if (hidden) {
                attributes.add("hidden");
            }
            return attributes.toArray(new String[0]);
        }
    }

    /** A channel of the TV provider. */
    private static final class Channel {
        String id;
        String inputId;
        String name;
        String number;
        String type;
        String serviceType;
        String originalNetworkId;
        String serviceId;
        String tsid;
        boolean browsable;
    }

    @Override
    public synchronized GetStationsResponse getStations(GetStationsRequest request) {
        GetStationsResponse response = new GetStationsResponse();
        response.stations = stations(request, -1);
        return response;
    }

    @Override
    public void getBulkStations(ParcelFileDescriptor fd, int version, int maxCount, GetStationsRequest request) {
        Station[] stations;
        synchronized (this) {
            stations = stations(request, maxCount);
        }
        // the caller closes its end once this returns; the stream is flushed, not closed
        DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(fd.getFileDescriptor())));
        try {
            out.writeInt(stations.length);
            for (Station station : stations) {
                writeStation(out, station);
            }
            out.flush();
        } catch (IOException e) {
            Log.e(TAG, "getBulkStations: the pipe failed", e);
        }
    }

    @Override
    public synchronized GetProgramAiringsResponse getProgramAirings(GetProgramAiringsRequest request) {
        Map<String, Channel> channels = new HashMap<>();
        for (Channel channel : channels()) {
            channels.put(channel.id, channel);
        }
        List<ProgramAiring> airings = new ArrayList<>();
        Map<String, List<Program>> programs = request.window != null ? programs(request.window) : new HashMap<>();
        for (Map.Entry<String, List<Program>> entry : programs.entrySet()) {
            Channel channel = channels.get(entry.getKey());
            for (Program program : entry.getValue()) {
                if (channel != null && program.programId.equals(request.programId)) {
                    ProgramAiring airing = new ProgramAiring();
                    airing.station = station(channel, group(channel), null);
                    airing.program = program;
                    airings.add(airing);
                }
            }
        }
        GetProgramAiringsResponse response = new GetProgramAiringsResponse();
        response.programAirings = airings.toArray(new ProgramAiring[0]);
        return response;
    }

    /** The groups that the filter names or that hold stations it matches, with the count of those stations. */
    @Override
    public synchronized GetStationGroupsResponse getStationGroups(GetStationGroupsRequest request) {
        List<Channel> channels = channels();
        List<StationGroup> answer = new ArrayList<>();
        for (Group group : sortedGroups()) {
            int count = 0;
            for (String id : members(group, channels)) {
                if (matches(request.filter, find(channels, id), group)) {
                    count++;
                }
            }
            if (count > 0 || names(request.filter, group)) {
                answer.add(toStationGroup(group, count));
            }
        }
        GetStationGroupsResponse response = new GetStationGroupsResponse();
        response.stationGroups = answer.toArray(new StationGroup[0]);
        return response;
    }

    @Override
    public synchronized void applyCustomization(ApplyCustomizationsRequest request) {
        List<Channel> channels = channels();
        CatalogCustomization customization = request.customization;
        if (customization instanceof CatalogCustomization.Station) {
            StationCustomization change = ((CatalogCustomization.Station) customization).getStationCustomization();
            for (String id : ids(change.stationList, channels)) {
                setFavorite(id, change.isFavorite);
                setFlag(id, "hidden", change.isHidden);
                setFlag(id, "deleted", change.isDeleted);
                setFlag(id, "locked", change.isLocked);
                if (change.isRecent == 1) {
                    recents.put(id, System.currentTimeMillis());
                } else if (change.isRecent == 2) {
                    recents.remove(id);
                }
            }
        } else if (customization instanceof CatalogCustomization.StationGroup) {
            applyGroup(((CatalogCustomization.StationGroup) customization).getStationGroupCustomization(), channels);
        } else if (customization instanceof CatalogCustomization.CatalogSort) {
            CatalogSortCustomization sort = ((CatalogCustomization.CatalogSort) customization).getCatalogSortCustomization();
            List<String> ids = Arrays.asList(sort.groupIds);
            for (Group group : groups.values()) {
                if (group.category.equals(sort.category) && ids.contains(group.id)) {
                    group.rank = ids.indexOf(group.id);
                }
            }
        }
    }

    @Override
    public synchronized GetStationCountsResponse getStationCounts(GetStationCountsRequest request) {
        List<Channel> channels = channels();
        int[] counts = new int[request.filters.length];
        for (int i = 0; i < counts.length; i++) {
            for (Channel channel : channels) {
                if (matches(request.filters[i], channel, group(channel))) {
                    counts[i]++;
                }
            }
            if (request.maxCount > 0) {
                counts[i] = Math.min(counts[i], request.maxCount);
            }
        }
        GetStationCountsResponse response = new GetStationCountsResponse();
        response.stationCounts = counts;
        return response;
    }

    /** Takes in the device's stations and sources as they are now. */
    @Override
    public synchronized void startStationsProvidersGroupsWorkflow() {
        List<Channel> channels = channels();
        Log.i(TAG, "workflow: " + channels.size() + " stations in " + sortedGroups().size() + " groups");
    }

    private void applyGroup(StationGroupCustomization change, List<Channel> channels) {
        StationGroupKey key = change.stationGroupKey;
        String id = key instanceof StationGroupKey.GroupId ? ((StationGroupKey.GroupId) key).getGroupId()
                : ((StationGroupKey.Tag) key).getTag();
        Group group = groups.get(id);
        if (change.isDeleted == 1 && group != null && "custom".equals(group.category)) {
            groups.remove(id);
            return;
        }
        if (group == null) {
            group = new Group(id, "custom", change.displayName != null ? change.displayName : id, "", "");
            group.order = new ArrayList<>();
            group.rank = groups.size();
            groups.put(id, group);
        }
        if (change.isHidden != 0) {
            group.hidden = change.isHidden == 1;
        }
        if (change.displayName != null) {
            group.name = change.displayName;
        }
        if (change.sortOrder != null) {
            group.sort = change.sortOrder;
        }
        if (change.rank != null) {
            group.rank = change.rank;
        }
        for (EditStation edit : change.editStations != null ? change.editStations : new ArrayList<EditStation>()) {
            if (edit instanceof EditStation.Move) {
                List<String> moved = ids(((EditStation.Move) edit).getMovedStations().stations, channels);
                List<String> order = new ArrayList<>(members(group, channels));
                order.removeAll(moved);
                order.addAll(Math.max(0, Math.min(((EditStation.Move) edit).getMovedStations().index, order.size())), moved);
                group.order = order;
            } else {
                boolean add = edit instanceof EditStation.Add;
                StationList list = add ? ((EditStation.Add) edit).getStationList() : ((EditStation.Remove) edit).getStationList();
                for (String station : ids(list, channels)) {
                    if (group.order != null && !"source".equals(group.category)) {
                        group.order.remove(station);
                        if (add) {
                            group.order.add(station);
                        }
                    }
                }
            }
        }
    }

    private void setFavorite(String id, int value) {
        List<String> favorites = groups.get(FAVORITE_GROUP).order;
        if (value == 1 && !favorites.contains(id)) {
            favorites.add(id);
        } else if (value == 2) {
            favorites.remove(id);
        }
    }

    private void setFlag(String id, String flag, int value) {
        if (value == 1) {
            flags.computeIfAbsent(id, k -> new HashSet<>()).add(flag);
        } else if (value == 2 && flags.containsKey(id)) {
            flags.get(id).remove(flag);
        }
    }

    /** The request's list, filtered, paged and with the programmes of its window. */
    private Station[] stations(GetStationsRequest request, int maxCount) {
        List<Channel> channels = channels();
        StationList list = request.list;
        Group listed = null;
        StationFilter filter = StationFilter.None.INSTANCE;
        List<String> ids = new ArrayList<>();
        if (list instanceof StationList.Group) {
            StationList.Group byGroup = (StationList.Group) list;
            listed = groups.get(byGroup.getGroupId());
            filter = byGroup.getFilter();
            if (listed != null) {
                ids.addAll(members(listed, channels));
                if ("alphabetical".equals(byGroup.getSort() != null ? byGroup.getSort() : listed.sort)) {
                    ids.sort(Comparator.comparing(id -> String.valueOf(find(channels, id).name)));
                }
            }
        } else if (list instanceof StationList.Explicit || list instanceof StationList.ProviderRow) {
            ids.addAll(ids(list, channels));
        } else if (list instanceof StationList.Recents || list instanceof StationList.RecentsRow) {
            filter = list instanceof StationList.Recents ? ((StationList.Recents) list).getFilter() : filter;
            for (Channel channel : channels) {
                if (recents.containsKey(channel.id)) {
                    ids.add(channel.id);
                }
            }
            ids.sort(Comparator.comparing((String id) -> recents.get(id)).reversed());
        } else {
            if (list instanceof StationList.All) {
                filter = ((StationList.All) list).getFilter();
            } else if (list instanceof StationList.GenreRow) {
                filter = new StationFilter.Genre(((StationList.GenreRow) list).getGenre());
            }
            for (Group group : sortedGroups()) {
                if ("source".equals(group.category)) {
                    ids.addAll(members(group, channels));
                }
            }
        }
        List<Channel> matching = new ArrayList<>();
        for (String id : ids) {
            Channel channel = find(channels, id);
            if (channel != null && matches(filter, channel, listed != null ? listed : group(channel))) {
                matching.add(channel);
            }
        }
        StationPage page = request.page;
        int from = 0;
        int count = matching.size();
        if (page != null) {
            if (page.ref instanceof StationPagingRef.Explicit) {
                from = Math.max(0, indexOf(matching, ((StationPagingRef.Explicit) page.ref).getStationRef()));
            } else if (page.ref instanceof StationPagingRef.Last) {
                from = Math.max(0, matching.size() - Math.max(page.count, 0));
            }
            from += Math.max(page.offset, 0);
            count = page.count >= 0 ? page.count : count;
        }
        if (maxCount >= 0) {
            count = Math.min(count, maxCount);
        }
        Map<String, List<Program>> programs = request.programWindow != null ? programs(request.programWindow) : new HashMap<>();
        List<Station> answer = new ArrayList<>();
        for (int i = from; i < matching.size() && answer.size() < count; i++) {
            Channel channel = matching.get(i);
            answer.add(station(channel, listed != null ? listed : group(channel), programs.get(channel.id)));
        }
        return answer.toArray(new Station[0]);
    }

    private static int indexOf(List<Channel> channels, StationRef ref) {
        for (int i = 0; i < channels.size(); i++) {
            if (refers(ref, channels.get(i))) {
                return i;
            }
        }
        return -1;
    }

    private static boolean refers(StationRef ref, Channel channel) {
        return ref instanceof StationRef.StationId ? channel.id.equals(((StationRef.StationId) ref).getStationId())
                : channel.id.equals(((StationRef.ContentRef) ref).getContentId());
    }

    /** The ids of the stations that a customization's list names. */
    private List<String> ids(StationList list, List<Channel> channels) {
        List<String> ids = new ArrayList<>();
        if (list instanceof StationList.Explicit) {
            for (StationRef ref : ((StationList.Explicit) list).getStationRefs()) {
                for (Channel channel : channels) {
                    if (refers(ref, channel)) {
                        ids.add(channel.id);
                    }
                }
            }
        } else if (list instanceof StationList.ProviderRow) {
            StationList.ProviderRow row = (StationList.ProviderRow) list;
            for (Channel channel : channels) {
                Group source = group(channel);
                if (source.packageId.equals(row.getPackageId())
                        && (row.getQualifierId() == null || source.qualifierId.equals(row.getQualifierId()))) {
                    ids.add(channel.id);
                }
            }
        } else {
            GetStationsRequest request = new GetStationsRequest();
            request.list = list;
            for (Station station : stations(request, -1)) {
                ids.add(station.stationId);
            }
        }
        return ids;
    }

    /** The station ids of the group in its order: the user's order, else by channel number. */
    private List<String> members(Group group, List<Channel> channels) {
        List<String> ids = new ArrayList<>();
        if (group.order != null) {
            for (String id : group.order) {
                if (find(channels, id) != null) {
                    ids.add(id);
                }
            }
        }
        if ("source".equals(group.category)) {
            List<Channel> rest = new ArrayList<>();
            for (Channel channel : channels) {
                if (group.id.equals(channel.inputId) && !ids.contains(channel.id)) {
                    rest.add(channel);
                }
            }
            rest.sort(Comparator.comparingDouble(channel -> number(channel.number)));
            for (Channel channel : rest) {
                ids.add(channel.id);
            }
        }
        return ids;
    }

    private static double number(String number) {
        try {
            return Double.parseDouble(number);
        } catch (NumberFormatException | NullPointerException e) {
            return Double.MAX_VALUE;
        }
    }

    private static Channel find(List<Channel> channels, String id) {
        for (Channel channel : channels) {
            if (channel.id.equals(id)) {
                return channel;
            }
        }
        return null;
    }

    private List<Group> sortedGroups() {
        List<Group> sorted = new ArrayList<>(groups.values());
        sorted.sort(Comparator.comparingLong(group -> group.rank));
        return sorted;
    }

    /** The channel's source group, named by its TV input's label, which the store keeps once it has seen the input. */
    private Group group(Channel channel) {
        return groups.computeIfAbsent(channel.inputId, input -> {
            int slash = input.indexOf('/');
            String packageId = slash > 0 ? input.substring(0, slash) : input;
            TvInputInfo info = ((TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE)).getTvInputInfo(input);
            Group source = new Group(input, "source", info != null ? info.loadLabel(context).toString() : packageId,
                    packageId, slash > 0 ? input.substring(slash + 1) : "");
            source.rank = groups.size();
            return source;
        });
    }

    /** Whether the station matches the filter, the group being the one it is listed or counted in. */
    private boolean matches(StationFilter filter, Channel channel, Group group) {
        if (filter == null || filter instanceof StationFilter.None) {
            return true;
        } else if (filter instanceof StationFilter.Not) {
            return !matches(((StationFilter.Not) filter).getFilter(), channel, group);
        } else if (filter instanceof StationFilter.And) {
            StationFilter.And and = (StationFilter.And) filter;
            return matches(and.getLeft(), channel, group) && matches(and.getRight(), channel, group);
        } else if (filter instanceof StationFilter.Or) {
            StationFilter.Or or = (StationFilter.Or) filter;
            return matches(or.getLeft(), channel, group) || matches(or.getRight(), channel, group);
        } else if (filter instanceof StationFilter.Attribute) {
            return Arrays.asList(attributes(channel)).contains(((StationFilter.Attribute) filter).getAttribute());
        } else if (filter instanceof StationFilter.ServiceType) {
            return String.valueOf(channel.serviceType).equals(((StationFilter.ServiceType) filter).getServiceType());
        } else if (filter instanceof StationFilter.ChannelType) {
            return String.valueOf(channel.type).equals(((StationFilter.ChannelType) filter).getChannelType());
        } else if (filter instanceof StationFilter.Recent) {
            Long recent = recents.get(channel.id);
            RawTimeValue within = ((StationFilter.Recent) filter).getRecent().time;
            return recent != null && recent >= System.currentTimeMillis() - within.seconds * 1000L;
        } else if (filter instanceof StationFilter.StationRefs) {
            for (StationRef ref : ((StationFilter.StationRefs) filter).getStationRefs()) {
                if (refers(ref, channel)) {
                    return true;
                }
            }
            return false;
        } else if (filter instanceof StationFilter.GroupKey) {
            StationGroupKey key = ((StationFilter.GroupKey) filter).getKey();
            String id = key instanceof StationGroupKey.GroupId ? ((StationGroupKey.GroupId) key).getGroupId()
                    : ((StationGroupKey.Tag) key).getTag();
            return groups.containsKey(id) && members(groups.get(id), Arrays.asList(channel)).contains(channel.id);
        } else if (filter instanceof StationFilter.Group) {
            return matches(((StationFilter.Group) filter).getGroup(), group);
        } else if (filter instanceof StationFilter.Source) {
            return matches(((StationFilter.Source) filter).getSource(), group(channel));
        }
        // genres and catalog ids: the device's channels carry none
        return false;
    }

    /** The group filter's category and attribute; its feature always holds, since the device's groups block none. */
    private static boolean matches(StationGroupFilter filter, Group group) {
        return (filter.category == null || filter.category.equals(group.category))
                && (filter.attribute == null || Arrays.asList(group.attributes()).contains(filter.attribute));
    }

    /** Whether the filter asks for this group itself (a group or group key term that all of it must meet). */
    private boolean names(StationFilter filter, Group group) {
        if (filter instanceof StationFilter.And) {
            return names(((StationFilter.And) filter).getLeft(), group) || names(((StationFilter.And) filter).getRight(), group);
        } else if (filter instanceof StationFilter.Group) {
            return matches(((StationFilter.Group) filter).getGroup(), group);
        } else if (filter instanceof StationFilter.GroupKey) {
            StationGroupKey key = ((StationFilter.GroupKey) filter).getKey();
            return group.id.equals(key instanceof StationGroupKey.GroupId ? ((StationGroupKey.GroupId) key).getGroupId()
                    : ((StationGroupKey.Tag) key).getTag());
        }
        return false;
    }

    private String[] attributes(Channel channel) {
        List<String> attributes = new ArrayList<>(flags.getOrDefault(channel.id, new HashSet<>()));
        if (groups.get(FAVORITE_GROUP).order.contains(channel.id)) {
            attributes.add("favorite");
        }
        if (channel.browsable) {
            attributes.add("browsable");
        }
        attributes.sort(null);
        return attributes.toArray(new String[0]);
    }

    private Station station(Channel channel, Group group, List<Program> programs) {
        Group source = group(channel);
        Station station = new Station();
        station.stationId = channel.id;
        station.group = toStationGroup(group, -1);
        station.sourceGroup = toStationGroup(source, -1);
        station.displayName = channel.name;
        station.displayNumber = channel.number;
        station.genres = new String[0];
        station.attributes = attributes(channel);
        station.contentId = channel.id;
        Long recent = recents.get(channel.id);
        station.recentTime = instant(recent != null ? recent : 0L);
        station.programs = programs != null ? programs.toArray(new Program[0]) : new Program[0];
        List<StationRank> ranks = new ArrayList<>();
        for (Group ranked : groups.values()) {
            if (ranked.order != null && ranked.order.contains(channel.id)) {
                ranks.add(new StationRank.User(ranked.id, channel.id, ranked.order.indexOf(channel.id)));
            }
        }
        station.stationRanks = ranks.toArray(new StationRank[0]);
        station.channel_type = channel.type;
        station.service_type = channel.serviceType;
        station.original_network_id = channel.originalNetworkId;
        station.service_id = channel.serviceId;
        station.tsid = channel.tsid;
        station.tif_display_name = channel.name;
        return station;
    }

    private StationGroup toStationGroup(Group group, int count) {
        StationGroup answer = new StationGroup();
        answer.groupId = group.id;
        answer.displayName = group.name;
        answer.attributes = group.attributes();
        answer.blockedFeatures = new String[0];
        answer.category = group.category;
        answer.sort = group.sort;
        answer.originalSort = "source".equals(group.category) ? "number" : "custom";
        answer.packageId = group.packageId;
        answer.qualifierId = group.qualifierId;
        answer.count = count >= 0 ? count : members(group, current).size();
        answer.rank = group.rank;
        return answer;
    }

    private static RealTimeInstant instant(long millis) {
        RealTimeInstant instant = new RealTimeInstant();
        instant.time = new RawTimeValue();
        instant.time.seconds = Math.floorDiv(millis, 1000L);
        instant.time.nanoseconds = (int) Math.floorMod(millis, 1000L) * 1_000_000;
        return instant;
    }

    private static long millis(RealTimeInstant instant) {
        return instant.time.seconds * 1000L + instant.time.nanoseconds / 1_000_000;
    }

    /** The device's channels, as the TV provider lists them. */
    private List<Channel> channels() {
        List<Channel> channels = new ArrayList<>();
        String[] projection = {TvContract.Channels._ID, TvContract.Channels.COLUMN_INPUT_ID,
                TvContract.Channels.COLUMN_DISPLAY_NAME, TvContract.Channels.COLUMN_DISPLAY_NUMBER,
                TvContract.Channels.COLUMN_TYPE, TvContract.Channels.COLUMN_SERVICE_TYPE,
                TvContract.Channels.COLUMN_ORIGINAL_NETWORK_ID, TvContract.Channels.COLUMN_SERVICE_ID,
                TvContract.Channels.COLUMN_TRANSPORT_STREAM_ID, TvContract.Channels.COLUMN_BROWSABLE};
        try (Cursor cursor = resolver.query(TvContract.Channels.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Channel channel = new Channel();
                channel.id = cursor.getString(0);
                channel.inputId = cursor.isNull(1) ? "" : cursor.getString(1);
                channel.name = cursor.getString(2);
                channel.number = cursor.getString(3);
                channel.type = cursor.getString(4);
                channel.serviceType = cursor.getString(5);
                channel.originalNetworkId = cursor.getString(6);
                channel.serviceId = cursor.getString(7);
                channel.tsid = cursor.getString(8);
                channel.browsable = !cursor.isNull(9) && cursor.getInt(9) != 0;
                channels.add(channel);
            }
        }
        for (Channel channel : channels) {
            group(channel);
        }
        current = channels;
        return channels;
    }

    /** The provider's programmes in the window, by channel id, in time order and up to the window's limit each. */
    private Map<String, List<Program>> programs(ProgramWindow window) {
        Map<String, List<Program>> programs = new HashMap<>();
        long start = millis(window.start);
        RawTimeValue duration = window.duration.time;
        long end = start + duration.seconds * 1000L + duration.nanoseconds / 1_000_000;
        String[] projection = {TvContract.Programs._ID, TvContract.Programs.COLUMN_CHANNEL_ID,
                TvContract.Programs.COLUMN_START_TIME_UTC_MILLIS, TvContract.Programs.COLUMN_END_TIME_UTC_MILLIS,
                TvContract.Programs.COLUMN_TITLE, TvContract.Programs.COLUMN_SHORT_DESCRIPTION,
                TvContract.Programs.COLUMN_LONG_DESCRIPTION, TvContract.Programs.COLUMN_CANONICAL_GENRE};
        try (Cursor cursor = resolver.query(TvContract.Programs.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getLong(3) < start || cursor.getLong(2) > end) {
                    continue;
                }
                Program program = new Program();
                program.programId = cursor.getString(0);
                program.startTime = instant(cursor.getLong(2));
                program.endTime = instant(cursor.getLong(3));
                program.attributes = new String[0];
                program.title = cursor.getString(4);
                program.shortDescription = cursor.getString(5);
                program.longDescription = cursor.getString(6);
                program.genres = cursor.isNull(7) ? new String[0] : TvContract.Programs.Genres.decode(cursor.getString(7));
                programs.computeIfAbsent(cursor.getString(1), k -> new ArrayList<>()).add(program);
            }
        }
        for (List<Program> list : programs.values()) {
            list.sort(Comparator.comparingLong(program -> millis(program.startTime)));
            if (window.limit > 0 && list.size() > window.limit) {
                list.subList(window.limit, list.size()).clear();
            }
        }
        return programs;
    }

    // The stream form that readGetStationResponseFromFd reads: big-endian ints and longs, strings as a length
    // (-1 for none) and UTF-8 bytes, arrays as a count and their items, instants as seconds and nanoseconds.

    private static void writeStation(DataOutputStream out, Station station) throws IOException {
        writeString(out, station.stationId);
        out.writeInt(1);
        writeGroup(out, station.group);
        writeGroup(out, station.sourceGroup);
        writeString(out, station.displayName);
        writeString(out, station.displayNumber);
        writeString(out, station.logoUrl);
        writeStrings(out, station.genres);
        writeStrings(out, station.attributes);
        writeString(out, station.contentId);
        writeInstant(out, station.recentTime);
        out.writeInt(station.programs.length);
        for (Program program : station.programs) {
            writeProgram(out, program);
        }
        writeString(out, station.catalogId);
        writeString(out, station.playbackDeeplinkUri);
        writeString(out, station.barker_id);
        out.writeInt(station.stationRanks.length);
        for (StationRank rank : station.stationRanks) {
            StationRank.User user = (StationRank.User) rank;
            out.writeInt(0);
            writeString(out, user.getGroupId());
            writeString(out, user.getStationId());
            out.writeLong(user.getRank());
        }
        for (String value : new String[] {station.channel_type, station.service_type, station.original_network_id,
                station.service_id, station.tsid, station.svl_id, station.local_logo, station.tif_display_name}) {
            writeString(out, value);
        }
    }

    private static void writeGroup(DataOutputStream out, StationGroup group) throws IOException {
        writeString(out, group.groupId);
        writeString(out, group.displayName);
        writeString(out, group.logoUrl);
        writeStrings(out, group.attributes);
        writeStrings(out, group.blockedFeatures);
        writeString(out, group.category);
        writeString(out, group.sort);
        writeString(out, group.originalSort);
        writeString(out, group.subscriberUrl);
        writeString(out, group.packageId);
        writeString(out, group.qualifierId);
        out.writeInt(group.count);
        writeString(out, group.bannerUrl);
        out.writeLong(group.rank);
        writeString(out, group.logoId);
    }

    private static void writeProgram(DataOutputStream out, Program program) throws IOException {
        writeString(out, program.programId);
        writeInstant(out, program.startTime);
        writeInstant(out, program.endTime);
        out.writeInt(program.isEndTimeExtendible ? 1 : 0);
        writeStrings(out, program.attributes);
        writeString(out, program.backgroundUrl);
        writeString(out, program.widescreenUrl);
        writeString(out, program.longDescription);
        writeStrings(out, program.genres);
        for (String value : new String[] {program.title, program.subtitle, program.tvRating, program.releaseDate,
                program.releaseYear, program.typeId, program.showId, program.seasonId, program.seasonNumber,
                program.episodeNumber, program.shortDescription}) {
            writeString(out, value);
        }
    }

    private static void writeInstant(DataOutputStream out, RealTimeInstant instant) throws IOException {
        out.writeLong(instant.time.seconds);
        out.writeInt(instant.time.nanoseconds);
    }

    private static void writeStrings(DataOutputStream out, String[] values) throws IOException {
        out.writeInt(values.length);
        for (String value : values) {
            writeString(out, value);
        }
    }

    private static void writeString(DataOutputStream out, String value) throws IOException {
        if (value == null) {
            out.writeInt(-1);
            return;
        }
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }
}
