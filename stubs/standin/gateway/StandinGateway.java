// Stands in for the app's room socket gateway (the TCP server that party and live rooms talk to), on this machine, with in-memory rooms.
package standin.gateway;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.CodedOutputStream;
import com.lorrenia.gateway.proto.Gateway$LoginRequest;
import com.lorrenia.quasato.online.proto.KTVJoinRoomRequest;
import com.lorrenia.quasato.online.proto.KTVLeaveRoomRequest;
import com.lorrenia.quasato.online.proto.RoomUsersRequest;
import com.lorrenia.quasato.online.proto.SendRoomMessageRequest;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.zip.Adler32;

import standin.backend.StandinBackend;
import standin.backend.Store;

/**
 * The room gateway: a TCP server on localhost speaking the app's framing (a packet of magic, method
 * word and length; inside it the request protocol of uid, method, sequence, length, the 12-byte
 * frame header with the protobuf payload, and an Adler-32 checksum). It logs a connection in with
 * the OAuth pair the backend gave the user, answers heartbeats, and keeps rooms: who joined (each
 * member gets a room token), the chat said in each, the members listed back; a message said in a
 * room is pushed (packet type 3) to the room's other members. Rooms must exist on the backend
 * (created over HTTP): the gateway reads a room's record from the backend's /standin/rooms/{id}.
 * The backend hands the app this server's address ("host:port") in the gateway-info answer.
 */
public final class StandinGateway {
    static final int MAGIC = 1470577171;
    static final int TYPE_REQUEST = 1, TYPE_RESPONSE = 2, TYPE_COMMAND = 3;

    static final int LOGIN = 16777474;
    static final int HEARTBEAT = 16777473;
    static final int JOIN_ROOM = 33554689;
    static final int LEAVE_ROOM = 33554690;
    static final int ROOM_HEARTBEAT = 33554691;
    static final int ROOM_MESSAGE = 33554697;
    static final int ROOM_USERS = 33554705;
    static final int JOIN_QUEUE = 33554692;
    static final int GET_QUEUE = 33554693;
    static final int QUIT_QUEUE = 33554694;
    static final int UPDATE_SINGER_STATUS = 33554695;
    static final int SYNC_TIME = 33554711;
    static final int SINGER_STREAM_INFO = 33554708;
    /** A voice chat room's RTC token, and how long one lasts (s). */
    static final int RTC_TOKEN = 33555458, RTC_TOKEN_SECONDS = 24 * 3600;
    static final int JOIN_SEAT = 33555201, QUIT_SEAT = 33555202, GET_SEAT = 33555203, PULL_SEAT = 33555204,
            MODIFY_SEAT = 33555206;
    /** An incremental sync request, and the command (pushed) that tells members a source has a newer version. */
    static final int INCR_SYNC = 33554945, INCR_SYNC_COMMAND = 33554946;
    /** The seats of a voice-chat room: the host's, then two rows of four. */
    static final int[] SEAT_IDS = {100, 101, 102, 103, 104, 201, 202, 203, 204};
    /** A seat's state (SeatItem.SEATSTATE): open, muted, locked. */
    static final int SEAT_NORMAL = 0, SEAT_LOCKED = 2;
    /** What happened to a seat (the room_seat_change notice's type): taken, left, changed by the host, the holder pulled off. */
    static final int SEAT_TAKEN = 1, SEAT_LEFT = 2, SEAT_MODIFIED = 3, SEAT_PULLED = 4;

    /** Detail codes of a refused command (the base response's detail_code). */
    static final int NOT_LOGGED_IN = 401, ROOM_NOT_FOUND = 404, BAD_PASSWORD = 403, NOT_IN_ROOM = 410,
            ALREADY_QUEUED = 409, NOT_QUEUED = 412,
            NO_SUCH_SEAT = 400, NOT_THE_HOST = 405, SEAT_OCCUPIED = 420, SEAT_IS_LOCKED = 423, NOT_ON_SEAT = 424;
    /** The response protocol's return code for a login that is refused, or a method nobody serves. */
    static final int RET_REFUSED = 401, RET_UNKNOWN_METHOD = 501;

    private final Store store;
    private final String backendUrl;
    private ServerSocket server;
    private final List<Conn> conns = Collections.synchronizedList(new ArrayList<>());
    private final Map<Long, Room> rooms = new ConcurrentHashMap<>();
    private final Map<Long, Integer> heartbeats = new ConcurrentHashMap<>();
    /** The RTC tokens given: "uid@roomId" -> token. */
    private final Map<String, String> rtcTokens = new ConcurrentHashMap<>();
    /** The rooms each user joined, most recent first. */
    private final Map<Long, List<Long>> visits = new ConcurrentHashMap<>();

    public StandinGateway(Store store, String backendUrl) {
        this.store = store;
        this.backendUrl = backendUrl;
    }

    private static StandinGateway forApp;

    /** Started by StandinBackend.startForApp beside the backend it serves; one for the JVM. */
    public static synchronized StandinGateway startForApp(StandinBackend backend) throws IOException {
        if (forApp == null) {
            forApp = new StandinGateway(backend.store(), backend.baseUrl()).start(0);
        }
        return forApp;
    }

    /** The running gateway of this JVM, or null. */
    public static synchronized StandinGateway current() {
        return forApp;
    }

    public synchronized StandinGateway start(int port) throws IOException {
        if (server != null) {
            return this;
        }
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::acceptLoop, "standin-gateway");
        accept.setDaemon(true);
        accept.start();
        System.out.println("[standin-gateway] listening on " + address());
        return this;
    }

    /** "127.0.0.1:PORT", the form of the gateway-info answer's addr. */
    public String address() {
        return "127.0.0.1:" + server.getLocalPort();
    }

    /** Heartbeats received from a user's connections. */
    public int heartbeats(long uid) {
        return heartbeats.getOrDefault(uid, 0);
    }

    /** The users in a room now. */
    public List<Long> members(long roomId) {
        Room room = rooms.get(roomId);
        return room == null ? Collections.emptyList() : new ArrayList<>(room.members.keySet());
    }

    /** The rooms a user has joined, most recent first. */
    public List<Long> visited(long uid) {
        List<Long> list = visits.get(uid);
        synchronized (visits) {
            return list == null ? Collections.emptyList() : new ArrayList<>(list);
        }
    }

    /**
     * A user who is not this app takes a seat of a room, as a seat request from that user's own
     * connection would: the same rules, and the room's members are told. Returns 0 or the refusal's code.
     */
    public int takeSeat(long roomId, long uid, String nick, int seatId) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        if (room.owner == 0) {
            JsonObject record = roomRecord(roomId);
            room.owner = record != null && record.has("owner") ? record.get("owner").getAsLong() : 0;
        }
        room.nicks.put(uid, nickOf(uid, nick));
        return joinSeat(room, uid, seatId);
    }

    /** Who holds each taken seat of a room, as seatId -> uid. */
    public Map<Integer, Long> seats(long roomId) {
        Room room = rooms.get(roomId);
        Map<Integer, Long> taken = new LinkedHashMap<>();
        if (room != null) {
            synchronized (room.seats) {
                room.seats.forEach((id, seat) -> {
                    if (seat[0] != 0) {
                        taken.put(id, seat[0]);
                    }
                });
            }
        }
        return taken;
    }

    /** What was said in a room, oldest first, as "uid: text". */
    public List<String> chat(long roomId) {
        Room room = rooms.get(roomId);
        return room == null ? Collections.emptyList() : new ArrayList<>(room.chat);
    }

    /**
     * A user who is not this app says something in a room: kept and pushed to the room's members,
     * as a chat request from that user's own connection would be.
     */
    public void say(long roomId, long fromUid, String nick, String text) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        Pb content = new Pb().string(1, text);
        Pb msg = new Pb().varint(1, 0).bytes(2, content.toBytes());
        roomMessage(room, fromUid, nick, msg.toBytes(), 0);
    }

    /** A user who is not this app enters a room, as a join from that user's own phone would: one of its members from now on. */
    public void enter(long roomId, long uid, String nick) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        room.members.put(uid, new Conn(uid));
        room.nicks.put(uid, nickOf(uid, nick));
        room.userListVersion++;
    }

    /** The coins of the gifts sent in each room (its ranking score). */
    private final Map<Long, Long> roomGiftCoins = new ConcurrentHashMap<>();

    /** The coins of the gifts sent in each room so far, roomId -> coins. */
    public Map<Long, Long> roomGiftCoins() {
        return new LinkedHashMap<>(roomGiftCoins);
    }

    /**
     * A gift the backend charged, sent in a room: kept as a send_gift notice (SendGiftMsg) under the
     * room's next version, and the members told to sync; each member's app shows it. Its starlight adds to the room's.
     */
    public void gift(long roomId, long fromUid, long toUid, int giftId, int count, long coins, long starlight) {
        Room room = room(roomId);
        if (room == null) {
            return;
        }
        roomGiftCoins.merge(roomId, coins, Long::sum);
        long version;
        synchronized (room.notices) {
            room.starlight += starlight;
            version = room.notices.size() + 1;
            Pb gift = new Pb().varint(1, version).varint(2, fromUid).varint(3, toUid).varint(4, giftId).varint(5, count)
                    .string(6, nickOf(fromUid, room.nicks.get(fromUid))).string(7, nickOf(toUid, room.nicks.get(toUid)));
            room.notices.add(new Object[]{version, "send_gift", gift.toBytes()});
        }
        byte[] command = new Pb().message(1, new Pb().varint(1, room.type)).string(2, "notice_source").varint(3, room.id)
                .varint(4, version).toBytes();
        for (Conn member : room.members.values()) {
            member.push(INCR_SYNC_COMMAND, command);
        }
    }

    // ---------------------------------------------------------------- a voice room's turntable (ktv7b)

    static final int TURNTABLE_CREATE = 33555213;
    /** The room message type of a turntable notice, the notice's "created" type and a new turntable's status (waiting for players). */
    static final int MSG_SEAT_TURNTABLE_NOTIFY = 10, TURNTABLE_CREATED = 0, TURNTABLE_PREPARE = 1;
    /** Refusals: settings a turntable can't run with, a room whose turntable still runs. */
    static final int TURNTABLE_BAD_SETTINGS = 400, TURNTABLE_RUNNING = 409;
    /** The turntable each room runs now: roomId -> turntable id. */
    private final Map<Long, String> turntables = new ConcurrentHashMap<>();

    /**
     * The room's host creates a turntable (an entry fee in coins, how many play, whether the host
     * plays): it waits for players, and every member (the host too) is told (SeatTurntableStatus
     * in a turntable notice). One turntable a room at a time.
     */
    private int createTurntable(Conn conn, com.lorrenia.quasato.online.proto.KTVSeatTurntableCreateRequest request) {
        Room room = member(conn, request.getRoomToken());
        if (room == null) {
            return NOT_IN_ROOM;
        }
        if (room.owner != conn.uid) {
            return NOT_THE_HOST;
        }
        if (request.getGold() <= 0 || request.getCountLimit() < 2) {
            return TURNTABLE_BAD_SETTINGS;
        }
        String id = UUID.randomUUID().toString();
        if (turntables.putIfAbsent(room.id, id) != null) {
            return TURNTABLE_RUNNING;
        }
        Pb info = new Pb().varint(1, 1).varint(2, room.id).string(3, id).varint(4, TURNTABLE_PREPARE)
                .varint(5, request.getGold()).varint(6, request.getCountLimit());
        if (request.getIsWithMe()) {
            info.message(7, userInfo(conn.uid, room.nicks.get(conn.uid)));
        }
        byte[] msg = new Pb().varint(1, MSG_SEAT_TURNTABLE_NOTIFY)
                .bytes(2, new Pb().varint(1, TURNTABLE_CREATED).message(2, info).toBytes()).toBytes();
        byte[] command = new Pb().message(1, new Pb().varint(1, room.type)).varint(2, room.id).varint(3, conn.uid)
                .bytes(4, msg).string(5, nickOf(conn.uid, room.nicks.get(conn.uid))).toBytes();
        for (Conn member : room.members.values()) {
            member.push(ROOM_MESSAGE, command);
        }
        return 0;
    }

    // ---------------------------------------------------------------- room-vs-room PK (ktv7b)

    static final int PK_APPLY = 33554720;
    /** A random match (pk_type 2) and how long a PK lasts when the room asks for no length (s). */
    public static final int PK_RANDOM = 2, PK_SECONDS = 300, PK_TYPE_NOT_SERVED = 400;
    /** The room whose host looks for a random opponent now, and how long it asked for; 0: none. */
    private long pkWaiting, pkWaitingDuration;

    /**
     * A room's host looks for a random PK opponent (as the room's apply does): a room already
     * waiting is matched with it, and both rooms are told the PK started (a common_msg notice
     * "ktv_room_pk_notify_start"); otherwise this room waits. Returns 0 or the refusal's code.
     */
    public synchronized int pkApply(long roomId, int pkType, long duration) {
        if (pkType != PK_RANDOM) {
            return PK_TYPE_NOT_SERVED;
        }
        if (pkWaiting == 0 || pkWaiting == roomId || room(pkWaiting) == null) {
            pkWaiting = roomId;
            pkWaitingDuration = duration;
            return 0;
        }
        Room from = room(pkWaiting), to = room(roomId);
        long seconds = pkWaitingDuration > 0 ? pkWaitingDuration : duration > 0 ? duration : PK_SECONDS;
        pkWaiting = 0;
        long now = System.currentTimeMillis() / 1000;
        JsonObject start = new JsonObject();
        start.addProperty("pk_id", UUID.randomUUID().toString());
        start.addProperty("pk_type", pkType);
        start.add("from_room_info", pkRoom(from));
        start.add("to_room_info", pkRoom(to));
        start.addProperty("start_time", now);
        start.addProperty("stop_time", now + seconds);
        start.addProperty("pk_duration", seconds);
        for (Room room : new Room[]{from, to}) {
            commonNotice(room, "ktv_room_pk_notify_start", start.toString());
        }
        return 0;
    }

    /** Who is waiting for a random PK now (0: nobody), for tests and the console. */
    public synchronized long pkWaiting() {
        return pkWaiting;
    }

    private JsonObject pkRoom(Room room) {
        JsonObject record = roomRecord(room.id);
        JsonObject o = new JsonObject();
        o.addProperty("room_id", room.id);
        o.addProperty("room_name", record == null || !record.has("name") ? "" : record.get("name").getAsString());
        o.addProperty("room_mode", room.mode);
        return o;
    }

    /** A common_msg notice (CommonMsg: type, content) under the room's next version; the members are told to sync. */
    private void commonNotice(Room room, String type, String content) {
        long version;
        synchronized (room.notices) {
            version = room.notices.size() + 1;
            room.notices.add(new Object[]{version, "common_msg", new Pb().string(1, type).string(2, content).toBytes()});
        }
        byte[] command = new Pb().message(1, new Pb().varint(1, room.type)).string(2, "notice_source").varint(3, room.id)
                .varint(4, version).toBytes();
        for (Conn member : room.members.values()) {
            member.push(INCR_SYNC_COMMAND, command);
        }
    }

    /** The common_msg notices the room's members sync, oldest first, as "type content". */
    public List<String> commonNotices(long roomId) throws IOException {
        Room room = rooms.get(roomId);
        List<String> list = new ArrayList<>();
        if (room != null) {
            synchronized (room.notices) {
                for (Object[] notice : room.notices) {
                    if ("common_msg".equals(notice[1])) {
                        com.lorrenia.quasato.online.proto.CommonMsg msg = com.lorrenia.quasato.online.proto.CommonMsg.parseFrom((byte[]) notice[2]);
                        list.add(msg.getType() + " " + msg.getContent());
                    }
                }
            }
        }
        return list;
    }

    /** The room's owner changed its mode on the backend: the room takes it and every member is told (a common_msg notice "room_mode_change"). */
    public void changeMode(long roomId, int mode) {
        Room room = rooms.get(roomId);
        if (room == null) {
            return;
        }
        room.mode = mode;
        JsonObject change = new JsonObject();
        change.addProperty("room_mode", mode);
        commonNotice(room, "room_mode_change", change.toString());
    }

    // ---------------------------------------------------------------- watching videos together (ktvb)

    static final int WATCH_VIDEO_OPEN = 33555233, WATCH_VIDEO_STATUS = 33555236;
    /** The rooms watching together now: roomId -> {host uid, when it opened (s)}. */
    private final Map<Long, long[]> watching = new ConcurrentHashMap<>();

    /** A member opens watching together: every member is told (a common_msg notice "watch_video_notify", op_open). */
    private int openWatchVideo(Conn conn, String token) {
        Room room = member(conn, token);
        if (room == null) {
            return NOT_IN_ROOM;
        }
        JsonObject open = new JsonObject();
        open.addProperty("op_type", "op_open");
        open.addProperty("room_id", room.id);
        open.addProperty("host_uid", conn.uid);
        watching.put(room.id, new long[]{conn.uid, System.currentTimeMillis() / 1000});
        commonNotice(room, "watch_video_notify", open.toString());
        return 0;
    }

    // ---------------------------------------------------------------- connections

    private void acceptLoop() {
        while (true) {
            try {
                Socket socket = server.accept();
                Conn conn = new Conn(socket);
                System.out.println("[standin-gateway] connection from port " + socket.getPort());
                conns.add(conn);
                Thread t = new Thread(conn::readLoop, "standin-gateway-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One client connection: its logged-in user and the rooms it joined. */
    final class Conn {
        final Socket socket;
        final DataOutputStream out;
        volatile long uid;
        volatile boolean loggedIn;

        Conn(Socket socket) throws IOException {
            this.socket = socket;
            this.out = new DataOutputStream(socket.getOutputStream());
        }

        /** The connection of a user who is not this app (enter): what is pushed to it goes nowhere here. */
        Conn(long uid) {
            this.socket = null;
            this.out = new DataOutputStream(OutputStream.nullOutputStream());
            this.uid = uid;
            this.loggedIn = true;
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
                while (true) {
                    int magic = in.readInt();
                    if (magic != MAGIC) {
                        continue;
                    }
                    int type = in.readInt() & 0xFFFF;
                    int length = in.readInt();
                    byte[] body = new byte[length];
                    in.readFully(body);
                    if (type == TYPE_REQUEST) {
                        request(body);
                    }
                }
            } catch (EOFException e) {
                // the app closed the connection
            } catch (IOException e) {
                // closed
            } finally {
                close();
            }
        }

        private void request(byte[] body) {
            ByteBuffer b = ByteBuffer.wrap(body);
            long packetUid = b.getLong();
            int method = b.getInt();
            int sequence = b.getInt();
            int length = b.getInt();
            if (length < 12 || length > body.length - 24) {
                return;
            }
            byte[] frame = new byte[length];
            b.get(frame);
            int checksum = b.getInt();
            if (checksum != adler(body, 0, body.length - 4)) {
                System.err.println("[standin-gateway] bad checksum from uid " + packetUid);
                return;
            }
            ByteBuffer f = ByteBuffer.wrap(frame);
            f.getInt(); // version
            f.getInt(); // compress flag: the app sends plain frames
            int payloadLength = f.getInt();
            byte[] payload = new byte[Math.min(payloadLength, frame.length - 12)];
            f.get(payload);
            Reply reply;
            System.out.println("[standin-gateway] uid " + packetUid + " method " + method);
            try {
                reply = handle(this, method, payload);
            } catch (Exception e) {
                e.printStackTrace();
                reply = Reply.refused(RET_UNKNOWN_METHOD);
            }
            respond(method, sequence, reply);
        }

        synchronized void respond(int method, int sequence, Reply reply) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(bytes);
            byte[] frame = frame(reply.payload);
            try {
                d.writeLong(uid);
                d.writeInt(method);
                d.writeInt(sequence);
                d.writeInt(reply.retCode);
                d.writeInt(frame.length);
                d.write(frame);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            send(TYPE_RESPONSE, withChecksum(bytes.toByteArray()));
        }

        synchronized void push(int method, byte[] payload) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(bytes);
            byte[] frame = frame(payload);
            try {
                d.writeLong(uid);
                d.writeInt(method);
                d.writeInt(frame.length);
                d.write(frame);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            send(TYPE_COMMAND, withChecksum(bytes.toByteArray()));
        }

        private void send(int type, byte[] body) {
            try {
                out.writeInt(MAGIC);
                out.writeInt(type);
                out.writeInt(body.length);
                out.write(body);
                out.flush();
            } catch (IOException e) {
                close();
            }
        }

        void close() {
            conns.remove(this);
            for (Room room : rooms.values()) {
                room.members.remove(uid, this);
            }
            try {
                if (socket != null) socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    static final class Reply {
        final int retCode;
        final byte[] payload;

        Reply(int retCode, byte[] payload) {
            this.retCode = retCode;
            this.payload = payload;
        }

        static Reply ok(Pb message) {
            return new Reply(0, message.toBytes());
        }

        static Reply refused(int retCode) {
            return new Reply(retCode, new byte[0]);
        }
    }

    /** A room that someone has joined: members with their room tokens, and its chat. */
    static final class Room {
        final long id;
        volatile int mode;
        final Map<Long, Conn> members = new ConcurrentHashMap<>();
        final Map<String, Long> tokens = new ConcurrentHashMap<>();
        final List<String> chat = Collections.synchronizedList(new ArrayList<>());
        final Map<Long, String> nicks = new ConcurrentHashMap<>();
        /** The songs waiting to be sung, in order. */
        final List<QueueItem> queue = Collections.synchronizedList(new ArrayList<>());
        long nextSingingId = 1;
        /** The room type its members joined with (the base's room_type: live rooms are 1); pushes carry it. */
        volatile int type;
        /** The version of the room's user list: it grows with each join. */
        volatile long userListVersion;
        /** The room's owner (its host), from the backend's record. */
        volatile long owner;
        /** Each seat as {uid (0: empty), state}. */
        final Map<Integer, long[]> seats = new LinkedHashMap<>();
        /** The room's notices (notice_source) in version order: {version, type, data}. */
        final List<Object[]> notices = new ArrayList<>();
        /** The starlight of the gifts given in the room; each member's notice version when they joined. */
        long starlight;
        final Map<Long, Long> joinedAt = new ConcurrentHashMap<>();

        Room(long id, int mode) {
            this.id = id;
            this.mode = mode;
            for (int seatId : SEAT_IDS) {
                seats.put(seatId, new long[]{0, SEAT_NORMAL});
            }
        }
    }

    /** A song someone queued to sing in a room. */
    static final class QueueItem {
        final long uid;
        final long songId;
        final String songName;
        final int duration;
        final int singWay;
        final long singingId;
        final String userName;
        /** Its singer's status once it is the turn: INIT (0) until SINGING (1) is reported. */
        volatile int status;
        /** When its singer reported singing (ms). */
        volatile long singingSince;

        QueueItem(long uid, long songId, String songName, int duration, int singWay, long singingId, String userName) {
            this.uid = uid;
            this.songId = songId;
            this.songName = songName;
            this.duration = duration;
            this.singWay = singWay;
            this.singingId = singingId;
            this.userName = userName;
        }

        Pb toPb() {
            return new Pb().varint(1, uid).varint(2, songId).string(3, songName).varint(4, duration)
                    .varint(5, singingId).varint(6, singWay).string(8, userName);
        }

        /** Its singer (Singer) at a status: INIT (0), SINGING (1), FINISH (2); a singing one with the time sung so far (ms). */
        Pb singer(int status) {
            return new Pb().varint(1, uid).varint(2, songId).string(3, songName).varint(4, duration)
                    .varint(5, status == 1 ? System.currentTimeMillis() - singingSince : 0).varint(6, status)
                    .varint(7, singingId).varint(8, singWay).string(11, userName);
        }
    }

    /** Room message type of a party notice (KtvNotifyMessage), and its notify types for a singing that starts and one that finished. */
    static final int MSG_KTV_NOTIFY = 2, START_SINGING = 2, FINISH_SINGING = 3;
    /** Ends each turn when its song is over. */
    private final ScheduledExecutorService turnEnds = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-gateway-turns");
        t.setDaemon(true);
        return t;
    });

    /** A turn whose song is over, unless finished or given up before, passes to the next song; the room is told (FinishSingingData, its singer finished). */
    private void endTurn(Room room, QueueItem turn) {
        if (!room.queue.remove(turn)) {
            return;
        }
        Pb finished = new Pb().varint(1, FINISH_SINGING).message(2, new Pb().varint(4, turn.singingId).varint(8, turn.singWay).varint(9, turn.uid))
                .message(4, turn.singer(2));
        roomMessage(room, 0, "", new Pb().varint(1, MSG_KTV_NOTIFY).bytes(2, finished.toBytes()).toBytes(), 0);
    }

    /** Only the singer whose turn it is reports on that singing. Returns 0 or the refusal's code. */
    private int singerStatus(Room room, long uid, long singingId, int status) {
        synchronized (room.queue) {
            QueueItem turn = room.queue.isEmpty() ? null : room.queue.get(0);
            if (turn == null || turn.uid != uid || turn.singingId != singingId) {
                return NOT_QUEUED;
            }
            if (status == 1) {
                turn.singingSince = System.currentTimeMillis();
                turn.status = 1;
                // the turn ends when its song has played, reported or not; the room is told its singer sings
                if (turn.duration > 0) {
                    turnEnds.schedule(() -> endTurn(room, turn), turn.duration, TimeUnit.SECONDS);
                }
                Pb started = new Pb().varint(1, START_SINGING).message(4, turn.singer(1));
                roomMessage(room, 0, "", new Pb().varint(1, MSG_KTV_NOTIFY).bytes(2, started.toBytes()).toBytes(), 0);
            } else if (status == 2 || status == 3) {
                // finished or given up: the turn passes to the next song, and the room is told
                endTurn(room, turn);
            }
        }
        return 0;
    }

    /** A user who is not this app queues a song in a room, as that user's own queue request would (a library song plays as long as the library knows it). */
    public void joinQueue(long roomId, long uid, String nick, long songId, String songName, int duration) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        room.nicks.put(uid, nickOf(uid, nick));
        synchronized (room.queue) {
            int known = songDuration(songId);
            room.queue.add(new QueueItem(uid, songId, songName, known > 0 ? known : duration, 0, room.nextSingingId++, room.nicks.get(uid)));
        }
    }

    /** That user reports on the singing of its turn, as its own singer-status request would. Returns 0 or the refusal's code. */
    public int singerStatus(long roomId, long uid, long singingId, int status) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        return singerStatus(room, uid, singingId, status);
    }

    /** A library song's length in seconds: its "total_time" (a console song's) or its own "duration", else its stored accompaniment file's; 0 for a song not in the library. */
    private int songDuration(long songId) {
        for (JsonObject song : store.songs()) {
            if (!song.has("id") || !Long.toString(songId).equals(song.get("id").getAsString())) {
                continue;
            }
            String seconds = song.has("total_time") ? "total_time" : "duration";
            if (song.has(seconds) && song.get(seconds).getAsDouble() > 0) {
                return (int) Math.ceil(song.get(seconds).getAsDouble());
            }
            String url = song.has("instrumental") ? song.get("instrumental").getAsString() : "";
            int at = url.indexOf("/standin/media/");
            Store.Media file = at < 0 ? null : store.media(url.substring(at + "/standin/media/".length()).split("/")[0]);
            return file == null ? 0 : (int) Math.round(SongLength.seconds(file.bytes));
        }
        return 0;
    }

    // ---------------------------------------------------------------- commands

    private Reply handle(Conn conn, int method, byte[] payload) throws Exception {
        if (method == LOGIN) {
            return login(conn, Gateway$LoginRequest.parseFrom(payload));
        }
        if (!conn.loggedIn) {
            return Reply.refused(RET_REFUSED);
        }
        switch (method) {
            case HEARTBEAT:
                heartbeats.merge(conn.uid, 1, Integer::sum);
                return new Reply(0, new byte[0]);
            case JOIN_ROOM:
                return join(conn, KTVJoinRoomRequest.parseFrom(payload));
            case LEAVE_ROOM: {
                KTVLeaveRoomRequest request = KTVLeaveRoomRequest.parseFrom(payload);
                Room room = byToken(request.getKtvToken());
                if (room == null) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                room.tokens.remove(request.getKtvToken());
                room.members.remove(conn.uid);
                return Reply.ok(base(0));
            }
            case ROOM_MESSAGE: {
                SendRoomMessageRequest request = SendRoomMessageRequest.parseFrom(payload);
                Room room = byToken(request.getRoomToken());
                if (room == null || !room.members.containsKey(conn.uid)) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                if (banned(mutes, room.id, conn.uid)) {
                    return Reply.ok(base(MUTED));
                }
                roomMessage(room, conn.uid, request.getFromNickname(), request.getMsg().toByteArray(), request.getToUid());
                return Reply.ok(base(0));
            }
            case KICK_USER:
                return kick(conn, com.lorrenia.quasato.online.proto.KickRoomUserRequest.parseFrom(payload));
            case BAN_ACT:
                return banAct(conn, com.lorrenia.quasato.online.proto.RoomMessageBanActRequest.parseFrom(payload));
            case BAN_STATUS: {
                com.lorrenia.quasato.online.proto.GetUserBanStatusRequest request =
                        com.lorrenia.quasato.online.proto.GetUserBanStatusRequest.parseFrom(payload);
                Room room = byToken(request.getRoomToken());
                if (room == null) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                return Reply.ok(base(0).varint(2, banned(kicks, room.id, request.getTargetUid()) ? 1 : 0)
                        .varint(3, banned(mutes, room.id, request.getTargetUid()) ? 1 : 0));
            }
            case ROOM_USERS: {
                Room room = byToken(RoomUsersRequest.parseFrom(payload).getKtvToken());
                if (room == null) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                Pb answer = base(0).varint(2, room.members.size()).varint(3, System.currentTimeMillis() / 1000);
                for (Long uid : room.members.keySet()) {
                    answer.message(4, userInfo(uid, room.nicks.get(uid)).varint(3, uid == room.owner ? 1 : 0));
                }
                return Reply.ok(answer);
            }
            case ROOM_HEARTBEAT: {
                // a member's "still here" in a room
                Room room = byToken(com.lorrenia.quasato.online.proto.KTVHeartBeatRequest.parseFrom(payload).getKtvToken());
                return Reply.ok(base(room != null && room.members.containsKey(conn.uid) ? 0 : NOT_IN_ROOM));
            }
            case JOIN_QUEUE: {
                com.lorrenia.quasato.online.proto.KTVJoinQueueRequest request =
                        com.lorrenia.quasato.online.proto.KTVJoinQueueRequest.parseFrom(payload);
                Room room = byToken(request.getKtvToken());
                if (room == null || !room.members.containsKey(conn.uid)) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                synchronized (room.queue) {
                    // one place in the queue per song and singer
                    for (QueueItem item : room.queue) {
                        if (item.uid == conn.uid && item.songId == request.getSongId()) {
                            return Reply.ok(base(ALREADY_QUEUED));
                        }
                    }
                    // a library song plays as long as the library knows it; another one as long as the app says
                    int duration = songDuration(request.getSongId());
                    room.queue.add(new QueueItem(conn.uid, request.getSongId(), request.getSongName(), duration > 0 ? duration : request.getDuration(),
                            request.getSingWayValue(), room.nextSingingId++, room.nicks.get(conn.uid)));
                }
                return Reply.ok(base(0));
            }
            case GET_QUEUE: {
                Room room = byToken(com.lorrenia.quasato.online.proto.KTVGetQueueRequest.parseFrom(payload).getKtvToken());
                if (room == null) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                Pb answer = base(0);
                synchronized (room.queue) {
                    // the songs waiting after the turn
                    room.queue.stream().skip(1).forEach(item -> answer.message(2, item.toPb()));
                    // the song at the head of the queue is the turn now: its singer (INIT until it reports singing)
                    if (!room.queue.isEmpty()) {
                        QueueItem turn = room.queue.get(0);
                        answer.message(3, turn.singer(turn.status));
                    }
                }
                return Reply.ok(answer);
            }
            case QUIT_QUEUE: {
                com.lorrenia.quasato.online.proto.KTVQuitQueueRequest request =
                        com.lorrenia.quasato.online.proto.KTVQuitQueueRequest.parseFrom(payload);
                Room room = byToken(request.getKtvToken());
                if (room == null) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                // a singer takes back only their own song
                boolean removed = room.queue.removeIf(item -> item.uid == conn.uid && item.uid == request.getItem().getUid()
                        && item.songId == request.getItem().getSongId());
                return Reply.ok(base(removed ? 0 : NOT_QUEUED));
            }
            case UPDATE_SINGER_STATUS: {
                com.lorrenia.quasato.online.proto.KTVUpdateSingerStatusRequest request =
                        com.lorrenia.quasato.online.proto.KTVUpdateSingerStatusRequest.parseFrom(payload);
                Room room = byToken(request.getKtvToken());
                if (room == null || !room.members.containsKey(conn.uid)) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                return Reply.ok(base(singerStatus(room, conn.uid, request.getSingingId(), request.getStatusValue())));
            }
            case GET_SEAT: {
                Room room = byToken(com.lorrenia.quasato.online.proto.KTVGetSeatRequest.parseFrom(payload).getKtvToken());
                if (room == null) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                Pb answer = base(0);
                synchronized (room.seats) {
                    room.seats.forEach((id, seat) -> answer.message(2, new Pb().varint(1, id).varint(2, seat[0])
                            .varint(3, seat[1]).string(5, seat[0] == 0 ? "" : nickOf(seat[0], room.nicks.get(seat[0])))));
                }
                return Reply.ok(answer);
            }
            case JOIN_SEAT: {
                com.lorrenia.quasato.online.proto.KTVJoinSeatRequest request =
                        com.lorrenia.quasato.online.proto.KTVJoinSeatRequest.parseFrom(payload);
                return Reply.ok(base(joinSeat(member(conn, request.getKtvToken()), conn.uid, request.getSeatId())));
            }
            case QUIT_SEAT: {
                com.lorrenia.quasato.online.proto.KTVQuitSeatRequest request =
                        com.lorrenia.quasato.online.proto.KTVQuitSeatRequest.parseFrom(payload);
                return Reply.ok(base(leaveSeat(member(conn, request.getKtvToken()), conn.uid, request.getSeatId(), conn.uid)));
            }
            case PULL_SEAT: {
                com.lorrenia.quasato.online.proto.KTVPullSeatRequest request =
                        com.lorrenia.quasato.online.proto.KTVPullSeatRequest.parseFrom(payload);
                Room room = member(conn, request.getKtvToken());
                if (room != null && room.owner != conn.uid) {
                    return Reply.ok(base(NOT_THE_HOST));
                }
                return Reply.ok(base(leaveSeat(room, conn.uid, request.getSeatId(), request.getUserId())));
            }
            case MODIFY_SEAT: {
                com.lorrenia.quasato.online.proto.KTVModifySeatRequest request =
                        com.lorrenia.quasato.online.proto.KTVModifySeatRequest.parseFrom(payload);
                Room room = member(conn, request.getKtvToken());
                if (room == null) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                if (room.owner != conn.uid) {
                    return Reply.ok(base(NOT_THE_HOST));
                }
                synchronized (room.seats) {
                    long[] seat = room.seats.get(request.getSeatId());
                    if (seat == null) {
                        return Reply.ok(base(NO_SUCH_SEAT));
                    }
                    seat[1] = request.getState();
                    seatNotice(room, SEAT_MODIFIED, request.getSeatId(), conn.uid, seat[0]);
                }
                return Reply.ok(base(0));
            }
            case INCR_SYNC: {
                com.lorrenia.quasato.online.proto.IncrSyncRequest request =
                        com.lorrenia.quasato.online.proto.IncrSyncRequest.parseFrom(payload);
                Room room = rooms.get(request.getUuid());
                Pb answer = base(0).varint(2, request.getReqDataAfterVersion()).string(3, request.getSource())
                        .varint(4, request.getUuid());
                // the room's user list: one "init" packet of who is in it now (the owner as founder), at the list's version
                if (room != null && "user_list_source".equals(request.getSource()) && room.userListVersion > request.getReqDataAfterVersion()) {
                    Pb users = new Pb();
                    for (Long uid : room.members.keySet()) {
                        users.message(1, userInfo(uid, room.nicks.get(uid)).varint(3, uid == room.owner ? 1 : 0));
                    }
                    users.varint(3, room.members.size());
                    answer.message(5, new Pb().varint(1, room.userListVersion).string(2, "init").bytes(3, users.toBytes()));
                }
                // the room's notices after the version asked for; a gift given before the member joined goes as an
                // "empty" packet (the join answer carried the room's starlight); other sources have none kept here
                if (room != null && "notice_source".equals(request.getSource())) {
                    long joined = room.joinedAt.getOrDefault(conn.uid, 0L);
                    synchronized (room.notices) {
                        for (Object[] notice : room.notices) {
                            if ((long) notice[0] > request.getReqDataAfterVersion()) {
                                boolean before = "send_gift".equals(notice[1]) && (long) notice[0] <= joined;
                                answer.message(5, before ? new Pb().varint(1, (long) notice[0]).string(2, "empty")
                                        : new Pb().varint(1, (long) notice[0]).string(2, (String) notice[1]).bytes(3, (byte[]) notice[2]));
                            }
                        }
                    }
                }
                return Reply.ok(answer);
            }
            case TURNTABLE_CREATE: {
                com.lorrenia.quasato.online.proto.KTVSeatTurntableCreateRequest request =
                        com.lorrenia.quasato.online.proto.KTVSeatTurntableCreateRequest.parseFrom(payload);
                return Reply.ok(base(createTurntable(conn, request)));
            }
            case PK_APPLY: {
                com.lorrenia.quasato.online.proto.KtvRoomPkApplyRequest request =
                        com.lorrenia.quasato.online.proto.KtvRoomPkApplyRequest.parseFrom(payload);
                Room room = member(conn, request.getKtvToken());
                return Reply.ok(base(room == null ? NOT_IN_ROOM : room.owner != conn.uid ? NOT_THE_HOST
                        : pkApply(room.id, request.getPkType(), request.getPkDuration())));
            }
            case WATCH_VIDEO_OPEN:
                return Reply.ok(base(openWatchVideo(conn,
                        com.lorrenia.quasato.online.proto.KTVWatchVideoOpenRequest.parseFrom(payload).getKtvToken())));
            case WATCH_VIDEO_STATUS: {
                // open (1) with its host once a member opened watching together, else closed (0)
                Room room = member(conn, com.lorrenia.quasato.online.proto.KTVWatchVideoGetStatusRequest.parseFrom(payload).getKtvToken());
                long[] open = room == null ? null : watching.get(room.id);
                return Reply.ok(room == null ? base(NOT_IN_ROOM) : open == null ? base(0)
                        : base(0).varint(2, 1).varint(7, open[0]).varint(8, open[1]));
            }
            case RTC_TOKEN: {
                // a member's voice chat token for the room (the channel), the same each time; good for a day
                com.lorrenia.quasato.online.proto.KtvGetRTCTokenRequest request =
                        com.lorrenia.quasato.online.proto.KtvGetRTCTokenRequest.parseFrom(payload);
                Room room = rooms.get(Long.parseLong(request.getChannel()));
                if (room == null || !room.members.containsKey(conn.uid)) {
                    return Reply.ok(base(NOT_IN_ROOM));
                }
                String token = rtcTokens.computeIfAbsent(conn.uid + "@" + room.id, k -> UUID.randomUUID().toString());
                return Reply.ok(base(0).message(2, new Pb().string(1, request.getScenario()).string(2, token)
                        .string(3, "standin").varint(4, System.currentTimeMillis() / 1000 + RTC_TOKEN_SECONDS)));
            }
            case SINGER_STREAM_INFO: {
                // the room's mode now; no singer's stream to name until someone sings
                Room room = room(com.lorrenia.quasato.online.proto.KTVGetSingerStreamInfoRequest.parseFrom(payload).getRoomId());
                return Reply.ok(room == null ? base(ROOM_NOT_FOUND) : base(0).varint(4, room.mode));
            }
            case SYNC_TIME: {
                long now = System.currentTimeMillis();
                return Reply.ok(base(0).varint(2, now / 1000).varint(3, now));
            }
            default:
                System.err.println("[standin-gateway] no handler for method " + method);
                return Reply.refused(RET_UNKNOWN_METHOD);
        }
    }

    /** The OAuth pair the backend issued: user_session is its token, user_token its secret, for uid. */
    private Reply login(Conn conn, Gateway$LoginRequest request) {
        Store.Session session = store.session(request.getUserSession());
        if (session == null || session.userId != request.getUid() || !session.secret.equals(request.getUserToken())) {
            System.err.println("[standin-gateway] login refused for uid " + request.getUid());
            return Reply.refused(RET_REFUSED);
        }
        conn.uid = session.userId;
        conn.loggedIn = true;
        // the gateway confirms the session it checked
        return Reply.ok(new Pb().message(1, new Pb().varint(1, 0)).string(2, session.token));
    }

    /** The room of a token, when this connection's user is in it. */
    private Room member(Conn conn, String token) {
        Room room = byToken(token);
        return room != null && room.members.containsKey(conn.uid) ? room : null;
    }

    /** A member takes a seat: one that exists, is open and free; the host's seat is the owner's; a user holds one seat. */
    private int joinSeat(Room room, long uid, int seatId) {
        if (room == null) {
            return NOT_IN_ROOM;
        }
        synchronized (room.seats) {
            long[] seat = room.seats.get(seatId);
            if (seat == null || (seatId == 100 && uid != room.owner)) {
                return seat == null ? NO_SUCH_SEAT : NOT_THE_HOST;
            }
            if (seat[1] == SEAT_LOCKED) {
                return SEAT_IS_LOCKED;
            }
            if (seat[0] != 0 && seat[0] != uid) {
                return SEAT_OCCUPIED;
            }
            room.seats.forEach((id, other) -> {
                if (other[0] == uid && id != seatId) {
                    other[0] = 0;
                    seatNotice(room, SEAT_LEFT, id, uid, uid);
                }
            });
            seat[0] = uid;
            seatNotice(room, SEAT_TAKEN, seatId, uid, uid);
        }
        return 0;
    }

    /** A seat's holder leaves it, or the host (byUid) pulls the holder off. */
    private int leaveSeat(Room room, long byUid, int seatId, long holder) {
        if (room == null) {
            return NOT_IN_ROOM;
        }
        synchronized (room.seats) {
            long[] seat = room.seats.get(seatId);
            if (seat == null || seat[0] == 0 || seat[0] != holder) {
                return NOT_ON_SEAT;
            }
            seat[0] = 0;
            seatNotice(room, byUid == holder ? SEAT_LEFT : SEAT_PULLED, seatId, byUid, holder);
        }
        return 0;
    }

    /** Keeps a room_seat_change notice under the room's next version and tells the members to sync. */
    private void seatNotice(Room room, int type, int seatId, long opUid, long targetUid) {
        Pb change = new Pb().varint(1, type).varint(2, seatId).varint(3, opUid).varint(4, targetUid)
                .string(6, nickOf(opUid, room.nicks.get(opUid)))
                .string(7, targetUid == 0 ? "" : nickOf(targetUid, room.nicks.get(targetUid)));
        long version;
        synchronized (room.notices) {
            version = room.notices.size() + 1;
            room.notices.add(new Object[]{version, "room_seat_change", change.toBytes()});
        }
        byte[] command = new Pb().message(1, new Pb().varint(1, room.type)).string(2, "notice_source").varint(3, room.id)
                .varint(4, version).toBytes();
        for (Conn member : room.members.values()) {
            member.push(INCR_SYNC_COMMAND, command);
        }
    }

    private Reply join(Conn conn, KTVJoinRoomRequest request) {
        JsonObject record = roomRecord(request.getRoomId());
        if (record == null) {
            return Reply.ok(base(ROOM_NOT_FOUND));
        }
        String password = record.has("password") ? record.get("password").getAsString() : "";
        boolean owner = record.has("owner") && record.get("owner").getAsLong() == conn.uid;
        if (!password.isEmpty() && !owner && !password.equals(request.getPassword())) {
            return Reply.ok(base(BAD_PASSWORD));
        }
        if (banned(kicks, request.getRoomId(), conn.uid)) {
            return Reply.ok(base(KICKED));
        }
        Room room = rooms.computeIfAbsent(request.getRoomId(),
                id -> new Room(id, record.has("mode") ? record.get("mode").getAsInt() : 0));
        room.type = request.getBase().getRoomTypeValue();
        room.owner = record.has("owner") ? record.get("owner").getAsLong() : 0;
        room.tokens.values().remove(conn.uid);
        String token = UUID.randomUUID().toString();
        room.tokens.put(token, conn.uid);
        room.members.put(conn.uid, conn);
        room.nicks.put(conn.uid, nickOf(conn.uid, request.getUserNick()));
        room.userListVersion++;
        long starlight;
        synchronized (room.notices) {
            room.joinedAt.put(conn.uid, (long) room.notices.size());
            starlight = room.starlight;
        }
        synchronized (visits) {
            List<Long> mine = visits.computeIfAbsent(conn.uid, u -> new ArrayList<>());
            mine.remove(room.id);
            mine.add(0, room.id);
        }
        Pb answer = base(0)
                .string(2, token)
                .varint(3, starlight)
                .varint(4, room.mode)
                .message(5, userInfo(conn.uid, room.nicks.get(conn.uid)).varint(3, owner ? 1 : 0)) // the owner is the room's founder (role 1)
                .varint(6, room.members.size() - 1) // the others: the app counts the joiner itself
                .varint(14, System.currentTimeMillis());
        return Reply.ok(answer);
    }

    private void roomMessage(Room room, long fromUid, String nick, byte[] msg, long toUid) {
        String text = chatText(msg);
        if (text != null) {
            room.chat.add(fromUid + ": " + text);
        }
        msg = asCommand(msg);
        Pb command = new Pb()
                .message(1, new Pb().varint(1, room.type))
                .varint(2, room.id)
                .varint(3, fromUid)
                .bytes(4, msg)
                .string(5, nick == null ? "" : nick);
        byte[] bytes = command.toBytes();
        for (Map.Entry<Long, Conn> member : room.members.entrySet()) {
            if (member.getKey() != fromUid && (toUid == 0 || member.getKey() == toUid)) {
                member.getValue().push(ROOM_MESSAGE, bytes);
            }
        }
    }

    /** A client's message type for a common notice (a TinyPacket), and the type members receive it as. */
    static final int MSG_COMMON_NOTIFY = 1, MSG_COMMON = 4;

    /** A client's common notice is pushed as a COMMON message (the server's numbering); others as sent. */
    private static byte[] asCommand(byte[] msg) {
        try {
            com.lorrenia.quasato.online.proto.Message m = com.lorrenia.quasato.online.proto.Message.parseFrom(msg);
            if (m.getMsgTypeValue() != MSG_COMMON_NOTIFY) {
                return msg;
            }
            return new Pb().varint(1, MSG_COMMON).bytes(2, m.getMsgContent().toByteArray()).toBytes();
        } catch (Exception e) {
            return msg;
        }
    }

    /**
     * A user who is not this app sends a common notice in a room (a TinyPacket of type and content, as
     * the app's sendCommonMessage does), to toUid or, with 0, to the room.
     */
    public void notice(long roomId, long fromUid, String nick, int type, String content, long toUid) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        Pb packet = new Pb().varint(1, type).string(2, content);
        roomMessage(room, fromUid, nick, new Pb().varint(1, MSG_COMMON_NOTIFY).bytes(2, packet.toBytes()).toBytes(), toUid);
    }

    // ---------------------------------------------------------------- live rooms' moderation (live7)

    static final int KICK_USER = 33554702, BAN_ACT = 33554714, BAN_STATUS = 33554715;
    /** Room message types: a notice to a room's user (RoomUserNotifyMessage, type 0: kicked out), a ban notice (UserBanNotifyMessage). */
    static final int MSG_ROOM_USER_NOTIFY = 3, MSG_USER_BAN_NOTIFY = 12;
    /** A ban notice's types (the app's): kicked out (ban mode 1 for good), muted, unmuted. */
    static final int BAN_KICKED = 0, BAN_MUTED = 2, BAN_UNMUTED = 3;
    /** Refusals: a kicked-out user joining again, a muted user speaking, a user who is not the room's host or admin. */
    static final int KICKED = 102001, MUTED = 102010, NOT_MODERATOR = 102003;
    /** Per room: each kicked-out or muted user and until when (ms; Long.MAX_VALUE for good). */
    private final Map<Long, Map<Long, Long>> kicks = new ConcurrentHashMap<>(), mutes = new ConcurrentHashMap<>();
    /** Per room: each kicked-out user's remover and when (seconds). */
    private final Map<Long, Map<Long, long[]>> kickers = new ConcurrentHashMap<>();

    private static boolean banned(Map<Long, Map<Long, Long>> bans, long roomId, long uid) {
        Long until = bans.getOrDefault(roomId, Collections.emptyMap()).get(uid);
        return until != null && until > System.currentTimeMillis();
    }

    /** The users a room's host or admins kicked out (or muted), with the seconds left, while it lasts. */
    public Map<Long, Long> banned(long roomId, boolean muted) {
        Map<Long, Long> left = new LinkedHashMap<>();
        (muted ? mutes : kicks).getOrDefault(roomId, Collections.emptyMap()).forEach((uid, until) -> {
            if (until > System.currentTimeMillis()) left.put(uid, until == Long.MAX_VALUE ? -1 : (until - System.currentTimeMillis()) / 1000);
        });
        return left;
    }

    /** The room's host, or an admin the host named (the admins in the room's record on the backend). */
    private boolean moderates(Room room, long uid) {
        if (uid == room.owner) {
            return true;
        }
        JsonObject record = roomRecord(room.id);
        if (record != null && record.has("admins")) {
            for (com.google.gson.JsonElement admin : record.getAsJsonArray("admins")) {
                if (admin.getAsLong() == uid) return true;
            }
        }
        return false;
    }

    private Reply kick(Conn conn, com.lorrenia.quasato.online.proto.KickRoomUserRequest request) {
        Room room = byToken(request.getKtvToken());
        if (room == null || !room.members.containsKey(conn.uid)) {
            return Reply.ok(base(NOT_IN_ROOM));
        }
        if (!moderates(room, conn.uid) || request.getKickUid() == room.owner) {
            return Reply.ok(base(NOT_MODERATOR));
        }
        // kick mode 1 is for good; mode 0 without a duration is the party room's "Remove for 7 days"
        long seconds = request.getKickMode() == 1 ? 0 : request.getDuration() > 0 ? request.getDuration() : 7 * 24 * 3600;
        kickOut(room, conn.uid, request.getKickUid(), seconds);
        return Reply.ok(base(0));
    }

    private Reply banAct(Conn conn, com.lorrenia.quasato.online.proto.RoomMessageBanActRequest request) {
        Room room = byToken(request.getRoomToken());
        if (room == null || !room.members.containsKey(conn.uid)) {
            return Reply.ok(base(NOT_IN_ROOM));
        }
        long target = request.getTargetUser().getUid();
        if (!moderates(room, conn.uid) || target == room.owner) {
            return Reply.ok(base(NOT_MODERATOR));
        }
        setMuted(room, conn.uid, target, request.getOp() == 1, request.getBanDuration());
        return Reply.ok(base(0));
    }

    /** A room's host or admin who is not this app kicks uid out, as its kick request would: for seconds (0: for good). */
    public void kick(long roomId, long byUid, long uid, long seconds) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        kickOut(room, byUid, uid, seconds);
    }

    /** Who removed uid from the room and when (seconds), or null. */
    public long[] kickedBy(long roomId, long uid) {
        return kickers.getOrDefault(roomId, Collections.emptyMap()).get(uid);
    }

    /** A removed user may join the room again (its block list's removal). */
    public void unkick(long roomId, long uid) {
        kicks.getOrDefault(roomId, Collections.emptyMap()).remove(uid);
        kickers.getOrDefault(roomId, Collections.emptyMap()).remove(uid);
    }

    /** A room's host or admin who is not this app mutes uid for seconds (0: for good), as its ban request would. */
    public void mute(long roomId, long byUid, long uid, long seconds) {
        Room room = room(roomId);
        if (room == null) {
            throw new IllegalArgumentException("no room " + roomId);
        }
        setMuted(room, byUid, uid, true, seconds);
    }

    /** The user leaves the room and may not join again for the time; it is told (kicked out), the room's members get the ban notice. */
    private void kickOut(Room room, long byUid, long uid, long seconds) {
        kicks.computeIfAbsent(room.id, r -> new ConcurrentHashMap<>())
                .put(uid, seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE);
        kickers.computeIfAbsent(room.id, r -> new ConcurrentHashMap<>()).put(uid, new long[]{byUid, System.currentTimeMillis() / 1000});
        Conn kicked = room.members.remove(uid);
        room.tokens.values().remove(uid);
        room.userListVersion++;
        if (kicked != null) {
            Pb notify = new Pb().varint(1, 0).string(2, "You were removed from this room");
            kicked.push(ROOM_MESSAGE, roomCommand(room, byUid, new Pb().varint(1, MSG_ROOM_USER_NOTIFY).bytes(2, notify.toBytes())));
        }
        banNotice(room, byUid, uid, BAN_KICKED, seconds);
    }

    private void setMuted(Room room, long byUid, long uid, boolean muted, long seconds) {
        Map<Long, Long> roomMutes = mutes.computeIfAbsent(room.id, r -> new ConcurrentHashMap<>());
        if (muted) {
            roomMutes.put(uid, seconds > 0 ? System.currentTimeMillis() + seconds * 1000 : Long.MAX_VALUE);
        } else {
            roomMutes.remove(uid);
        }
        banNotice(room, byUid, uid, muted ? BAN_MUTED : BAN_UNMUTED, seconds);
    }

    /** A ban notice (UserBanNotifyMessage) pushed to the room's members: who, by whom, when, how long, whether for good. */
    private void banNotice(Room room, long byUid, long uid, int type, long seconds) {
        Pb notice = new Pb().varint(1, type)
                .message(2, new Pb().varint(1, uid).string(2, nickOf(uid, room.nicks.get(uid))))
                .message(3, new Pb().varint(1, byUid).string(2, nickOf(byUid, room.nicks.get(byUid))))
                .varint(4, System.currentTimeMillis() / 1000).varint(5, Math.max(seconds, 0)).varint(6, seconds > 0 ? 0 : 1);
        byte[] command = roomCommand(room, byUid, new Pb().varint(1, MSG_USER_BAN_NOTIFY).bytes(2, notice.toBytes()));
        for (Conn member : room.members.values()) {
            member.push(ROOM_MESSAGE, command);
        }
    }

    /** A room message (msg) from fromUid as members receive it. */
    private byte[] roomCommand(Room room, long fromUid, Pb msg) {
        return new Pb().message(1, new Pb().varint(1, room.type)).varint(2, room.id).varint(3, fromUid)
                .bytes(4, msg.toBytes()).string(5, nickOf(fromUid, room.nicks.get(fromUid))).toBytes();
    }

    /** The text of a chat message (msg_type 0, content a ChatMessage whose field 1 is the text). */
    private static String chatText(byte[] msg) {
        try {
            com.lorrenia.quasato.online.proto.Message m = com.lorrenia.quasato.online.proto.Message.parseFrom(msg);
            if (m.getMsgTypeValue() != 0) {
                return null;
            }
            return com.lorrenia.quasato.online.proto.ChatMessage.parseFrom(m.getMsgContent()).getText();
        } catch (Exception e) {
            return null;
        }
    }

    private Room byToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        for (Room room : rooms.values()) {
            if (room.tokens.containsKey(token)) {
                return room;
            }
        }
        return null;
    }

    private Room room(long id) {
        Room room = rooms.get(id);
        if (room == null) {
            JsonObject record = roomRecord(id);
            if (record != null) {
                room = rooms.computeIfAbsent(id, r -> new Room(r, record.has("mode") ? record.get("mode").getAsInt() : 0));
            }
        }
        return room;
    }

    private String nickOf(long uid, String sent) {
        if (sent != null && !sent.isEmpty()) {
            return sent;
        }
        Store.User user = store.user(uid);
        return user == null ? "" : user.stageName;
    }

    private Pb userInfo(long uid, String nick) {
        Store.User user = store.user(uid);
        return new Pb().varint(1, uid).string(4, nick == null ? "" : nick)
                .string(6, user == null || user.avatar == null ? "" : user.avatar);
    }

    /** A room's (or a live's) record from the backend (id, owner, password, mode), or null when it has none. */
    private JsonObject roomRecord(long id) {
        JsonObject room = roomRecord("/standin/rooms/", id);
        // a live room: its record is the live's (LiveApi)
        return room != null ? room : roomRecord("/standin/lives/", id);
    }

    private JsonObject roomRecord(String path, long id) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backendUrl + path + id).openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            if (c.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- wire format

    /** A base response (field 1) with ret 0 and the given detail code. */
    private static Pb base(int detailCode) {
        return new Pb().message(1, new Pb().varint(1, detailCode == 0 ? 0 : 1).varint(2, detailCode));
    }

    private static byte[] frame(byte[] payload) {
        ByteBuffer b = ByteBuffer.allocate(12 + payload.length);
        b.putInt(0).putInt(0).putInt(payload.length).put(payload);
        return b.array();
    }

    private static byte[] withChecksum(byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(body.length + 4);
        b.put(body).putInt(adler(body, 0, body.length));
        return b.array();
    }

    private static int adler(byte[] data, int offset, int length) {
        Adler32 a = new Adler32();
        a.update(data, offset, length);
        return (int) a.getValue();
    }

    /** A protobuf message written field by field (the numbers of the app's .proto messages). */
    static final class Pb {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

        Pb varint(int field, long value) {
            try {
                if (value != 0) {
                    out.writeInt64(field, value);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Pb string(int field, String value) {
            try {
                if (value != null && !value.isEmpty()) {
                    out.writeString(field, value);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Pb bytes(int field, byte[] value) {
            try {
                out.writeByteArray(field, value);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        Pb message(int field, Pb message) {
            return bytes(field, message.toBytes());
        }

        byte[] toBytes() {
            try {
                out.flush();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            return bytes.toByteArray();
        }
    }
}
