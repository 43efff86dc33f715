// Stand-in for the property backend (a game server): HTTP on localhost, in-memory state, messages pushed to the mod's listener on port 25562.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.*;
import java.util.concurrent.Executors;

public class Backend {
    static final int TAX = 100;
    static final int BUILD_LIMIT = 3;
    static final int MOD_PORT = 25562;
    static final String RED = "RED", GREEN = "DARK_GREEN", CYAN = "CYAN";
    static final String VISUAL = "UPDATE_PROPERTY_VISUAL;NULL;NULL;NULL";

    static class Property {
        String id, owner, world;
        int dim;
        int[] min, max, teleport;
        Set<String> guests = new LinkedHashSet<>(), buyers = new LinkedHashSet<>();
        int price;
        boolean taxPaid, isPublic;
    }

    static class Guild {
        String colour, tag, name;
    }

    static class Req {
        final Map<String, String> p;
        final String user;
        final List<String> out = new ArrayList<>();

        Req(Map<String, String> p) {
            this.p = p;
            this.user = p.containsKey("username") ? p.get("username") : "";
        }

        String s(String key) {
            String v = p.get(key);
            if (v == null) {
                throw new IllegalArgumentException("missing parameter " + key);
            }
            return v;
        }

        int i(String key) {
            return num(s(key));
        }
    }

    static final Object LOCK = new Object();
    static final Map<String, int[][]> points = new HashMap<>();
    static final Map<String, Property> props = new LinkedHashMap<>();
    static final Map<String, Guild> guilds = new LinkedHashMap<>();
    static final Map<String, Guild> chunks = new LinkedHashMap<>();

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 25575, args.length > 1 ? args[1] : "stubs/backend/guilds.txt");
    }

    public static HttpServer start(int port, String guildFile) throws IOException {
        synchronized (LOCK) {
            guilds.clear();
            for (String line : Files.readAllLines(Paths.get(guildFile), StandardCharsets.UTF_8)) {
                String[] f = line.trim().split(",", 4);
                if (!line.trim().isEmpty() && !line.trim().startsWith("#") && f.length == 4) {
                    Guild g = new Guild();
                    g.colour = f[1].trim();
                    g.tag = f[2].trim();
                    g.name = f[3].trim();
                    guilds.put(f[0].trim(), g);
                }
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newFixedThreadPool(8, task -> {
            Thread t = new Thread(task, "backend-http");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", Backend::handle);
        server.start();
        System.out.println("Backend stand-in listening on http://localhost:" + port + "/ (" + guilds.size() + " guild members)");
        return server;
    }

    static void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        Map<String, String> params = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        Req r = new Req(params);
        String body;
        int status = 200;
        try {
            synchronized (LOCK) {
                body = call(method, r);
            }
            if (body == null) {
                status = 404;
                body = "null";
            }
        } catch (RuntimeException e) {
            System.out.println("Error in " + method + " " + params + ": " + e);
            status = 400;
            body = "error: " + e.getMessage();
            r.out.clear();
        }
        for (String msg : r.out) {
            push(msg);
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(bytes);
        }
    }

    static void push(String msg) {
        try (Socket s = new Socket("localhost", MOD_PORT)) {
            s.getOutputStream().write((msg + "\n").getBytes(StandardCharsets.UTF_8));
            s.getOutputStream().flush();
        } catch (IOException e) {
            System.out.println("Could not push '" + msg + "': " + e);
        }
    }

    static String clean(String text) {
        return text.replace(";", ",").replace(":", " -");
    }

    static String tell(Req r, String name, String colour, String text) {
        r.out.add(name + ";" + colour + ";" + clean(text) + ";false");
        return "true";
    }

    static String tellLines(Req r, String colour, List<String> lines) {
        List<String> cleaned = new ArrayList<>();
        for (String line : lines) {
            cleaned.add(clean(line));
        }
        r.out.add(r.user + ";" + colour + ";" + String.join(":", cleaned) + ";true");
        return "true";
    }

    static String ok(Req r, String text) {
        return tell(r, r.user, GREEN, text);
    }

    static String refuse(Req r, String text) {
        return tell(r, r.user, RED, text);
    }

    static String pushUpdates(Req r) {
        r.out.add("UPDATE_PROPERTY;NULL;NULL;NULL");
        r.out.add(VISUAL);
        return "true";
    }

    static int num(String v) {
        return (int) Math.floor(Double.parseDouble(v.trim()));
    }

    static int[] nums(String v, int count) {
        String[] f = v.split("[;,]");
        if (f.length != count) {
            throw new IllegalArgumentException("expected " + count + " numbers in " + v);
        }
        int[] a = new int[count];
        for (int k = 0; k < count; k++) {
            a[k] = num(f[k]);
        }
        return a;
    }

    static String xyz(int[] a) {
        return a[0] + "," + a[1] + "," + a[2];
    }

    static int[][] box(int[] a, int[] b) {
        int[][] mm = new int[2][3];
        for (int k = 0; k < 3; k++) {
            mm[0][k] = Math.min(a[k], b[k]);
            mm[1][k] = Math.max(a[k], b[k]);
        }
        return mm;
    }

    static boolean overlapsAny(String world, int dim, int[] min, int[] max, Property except) {
        for (Property o : props.values()) {
            if (o != except && o.dim == dim && o.world.equals(world) && min[0] <= o.max[0] && o.min[0] <= max[0]
                    && min[1] <= o.max[1] && o.min[1] <= max[1] && min[2] <= o.max[2] && o.min[2] <= max[2]) {
                return true;
            }
        }
        return false;
    }

    static Property at(String world, int dim, int x, int y, int z) {
        for (Property p : props.values()) {
            if (p.dim == dim && (world == null || p.world.equals(world)) && p.min[0] <= x && x <= p.max[0]
                    && p.min[1] <= y && y <= p.max[1] && p.min[2] <= z && z <= p.max[2]) {
                return p;
            }
        }
        return null;
    }

    static boolean mayBuild(Property p, String user) {
        return p == null || p.owner.equals(user) || p.guests.contains(user);
    }

    static List<Property> ownedBy(String user) {
        List<Property> list = new ArrayList<>();
        for (Property p : props.values()) {
            if (p.owner.equals(user)) {
                list.add(p);
            }
        }
        return list;
    }

    static Property find(Req r, String idKey) {
        Property p = props.get(r.s(idKey));
        if (p == null) {
            refuse(r, "[Property] No property with the id " + r.s(idKey) + ".");
        }
        return p;
    }

    static Property owned(Req r, String idKey) {
        Property p = find(r, idKey);
        if (p != null && !p.owner.equals(r.user)) {
            refuse(r, "[Property] You do not own " + p.id + ".");
            return null;
        }
        return p;
    }

    static boolean freeId(Req r, String id) {
        if (id.trim().isEmpty() || id.equals("null") || id.matches(".*[,;:].*")) {
            refuse(r, "[Property] An id must not be empty or contain commas, semicolons or colons.");
        } else if (props.containsKey(id)) {
            refuse(r, "[Property] The id " + id + " is taken.");
        } else {
            return true;
        }
        return false;
    }

    static String call(String m, Req r) {
        String user = r.user;
        List<String> list = new ArrayList<>();
        Property pr;
        int k = 0;
        switch (m) {
            case "getAllPropertiesHash":
                for (Property p : props.values()) {
                    if (p.dim == 0) {
                        list.add(p.id + "," + xyz(p.min) + "," + xyz(p.max));
                    }
                }
                return list.isEmpty() ? "none" : String.join(":", list);
            case "getAllChunksHash":
                for (Map.Entry<String, Guild> e : chunks.entrySet()) {
                    list.add(e.getKey() + "," + e.getValue().name + "," + e.getValue().tag);
                }
                return list.isEmpty() ? "none" : String.join(";", list);
            case "getClaimedLand":
                k = r.i("dim");
                for (Property p : props.values()) {
                    if (p.dim == k && p.world.equals(r.s("world"))) {
                        list.add(xyz(p.min) + "," + xyz(p.max) + ":" + (p.price > 0 ? "255,255,0" : !p.taxPaid ? "255,0,0" : "0,255,0"));
                    }
                }
                return list.isEmpty() ? "null" : String.join(";", list);
            case "getGuildTag":
                for (String name : r.s("names").split(",")) {
                    Guild g = guilds.get(name.trim());
                    if (g != null) {
                        list.add(name.trim() + "," + g.colour + "," + g.tag);
                    }
                }
                return list.isEmpty() ? "null" : String.join(";", list);
            case "flexCheckForPermission":
                pr = r.s("id").equals("null") ? null : props.get(r.s("id"));
                return String.valueOf(mayBuild(pr != null ? pr : at(null, 0, r.i("x"), r.i("y"), r.i("z")), r.s("username")));
            case "hasPropertyPermission":
                return String.valueOf(mayBuild(at(r.s("world"), r.i("dim"), r.i("x"), r.i("y"), r.i("z")), r.s("username")));
            case "checkBuildLimit":
                return String.valueOf(ownedBy(r.s("username")).size() < BUILD_LIMIT);
            case "canClaimLand": {
                int[][] b = box(nums(r.s("lower"), 3), nums(r.s("higher"), 3));
                return String.valueOf(!overlapsAny(r.s("world"), r.i("dim"), b[0], b[1], null));
            }
            case "claimNewLand": {
                int[][] b;
                int[][] pts = points.get(user);
                if (Boolean.parseBoolean(r.s("flag"))) {
                    int[] a = nums(r.s("bounds"), 6);
                    b = box(Arrays.copyOfRange(a, 0, 3), Arrays.copyOfRange(a, 3, 6));
                } else if (pts == null || pts[0] == null || pts[1] == null) {
                    refuse(r, "[Property] Set both points first with /lowpoint and /highpoint.");
                    return "false";
                } else {
                    b = box(pts[0], pts[1]);
                }
                if (!freeId(r, r.s("id"))) {
                    return "false";
                } else if (overlapsAny(r.s("world"), r.i("dim"), b[0], b[1], null)) {
                    refuse(r, "[Property] That land overlaps another property.");
                    return "false";
                }
                pr = new Property();
                pr.id = r.s("id");
                pr.owner = r.s("username");
                pr.world = r.s("world");
                pr.dim = r.i("dim");
                pr.min = b[0];
                pr.max = b[1];
                props.put(pr.id, pr);
                pushUpdates(r);
                return ok(r, "[Property] Claimed " + pr.id + " from " + xyz(pr.min) + " to " + xyz(pr.max) + ".");
            }
            case "setPoints": {
                boolean low = r.s("type").equals("low");
                if (!low && !r.s("type").equals("high")) {
                    return refuse(r, "[Property] Use high or low.");
                }
                int[] pt = {r.i("x"), r.i("y"), r.i("z")};
                points.computeIfAbsent(r.s("username"), u -> new int[2][])[low ? 0 : 1] = pt;
                return ok(r, "[Property] " + (low ? "Low" : "High") + " point set to " + xyz(pt) + ".");
            }
            case "resetPoints":
                points.remove(r.s("username"));
                return ok(r, "[Property] Your points were reset.");
            case "removeProperty":
                if ((pr = owned(r, "id")) != null) {
                    props.remove(pr.id);
                    pushUpdates(r);
                    ok(r, "[Property] Removed " + pr.id + ".");
                }
                return "true";
            case "checkPropertyWithID":
            case "checkProperty":
                pr = m.equals("checkProperty") ? at(r.s("world"), r.i("dim"), r.i("x"), r.i("y"), r.i("z")) : find(r, "id");
                if (pr != null) {
                    return tellLines(r, CYAN, Arrays.asList("[Property] " + pr.id, "Owner: " + pr.owner,
                            "From " + xyz(pr.min) + " to " + xyz(pr.max),
                            "Guests: " + (pr.guests.isEmpty() ? "none" : String.join(", ", pr.guests)),
                            pr.price > 0 ? "For sale: " + pr.price : "Not for sale",
                            pr.taxPaid ? "Tax: paid" : "Tax: " + TAX + " due (raidable)",
                            "Teleport: " + (pr.isPublic ? "public" : "private")));
                } else if (m.equals("checkProperty")) {
                    return tell(r, user, CYAN, "[Property] No property at " + r.i("x") + "," + r.i("y") + "," + r.i("z") + ".");
                }
                return "true";
            case "expandProperty": {
                if ((pr = owned(r, "id")) == null) {
                    return "true";
                }
                int[] min = pr.min.clone(), max = pr.max.clone();
                switch (r.s("direction").toLowerCase()) {
                    case "top": max[1]++; break;
                    case "bottom": min[1]--; break;
                    case "north": min[2]--; break;
                    case "south": max[2]++; break;
                    case "west": min[0]--; break;
                    case "east": max[0]++; break;
                    default: return refuse(r, "[Property] Use top, bottom, north, south, west or east.");
                }
                if (overlapsAny(pr.world, pr.dim, min, max, pr)) {
                    return refuse(r, "[Property] " + pr.id + " cannot grow there, it would overlap another property.");
                }
                pr.min = min;
                pr.max = max;
                pushUpdates(r);
                return ok(r, "[Property] " + pr.id + " now goes from " + xyz(min) + " to " + xyz(max) + ".");
            }
            case "editGuests": {
                String guest = r.s("guest"), action = r.s("action");
                if ((pr = owned(r, "id")) == null) {
                    return "true";
                } else if (!action.equals("add") && !action.equals("remove")) {
                    return refuse(r, "[Property] Use add or remove.");
                } else if (action.equals("add")) {
                    return !guest.isEmpty() && pr.guests.add(guest) ? ok(r, "[Property] " + guest + " is now a guest of " + pr.id + ".")
                            : refuse(r, "[Property] " + guest + " could not be added to " + pr.id + ".");
                }
                return pr.guests.remove(guest) ? ok(r, "[Property] " + guest + " is no longer a guest of " + pr.id + ".")
                        : refuse(r, "[Property] " + guest + " is not a guest of " + pr.id + ".");
            }
            case "sellProperty":
            case "unlistProperty": {
                if ((pr = owned(r, "id")) == null) {
                    return "true";
                }
                int price = m.equals("sellProperty") ? r.i("price") : 0;
                if (m.equals("sellProperty") && price <= 0) {
                    return refuse(r, "[Property] The price must be above 0.");
                }
                pr.price = price;
                r.out.add(VISUAL);
                return ok(r, "[Property] " + pr.id + (price > 0 ? " is for sale for " + price : " is no longer for sale") + ".");
            }
            case "purchaseProperty":
                if ((pr = find(r, "id")) == null) {
                    return "true";
                } else if (pr.price <= 0) {
                    return refuse(r, "[Property] " + pr.id + " is not for sale.");
                } else if (pr.owner.equals(user)) {
                    return refuse(r, "[Property] You already own " + pr.id + ".");
                }
                String oldOwner = pr.owner;
                int price = pr.price;
                pr.owner = user;
                pr.guests.clear();
                pr.buyers.clear();
                pr.price = 0;
                r.out.add(VISUAL);
                ok(r, "[Property] You bought " + pr.id + " for " + price + ".");
                return tell(r, oldOwner, CYAN, "[Property] " + user + " bought " + pr.id + " for " + price + ".");
            case "offerPrice":
                if ((pr = find(r, "id")) != null) {
                    tell(r, pr.owner, CYAN, "[Property] " + user + " offers " + r.s("amount") + " for " + pr.id + ".");
                    ok(r, "[Property] Your offer was sent to " + pr.owner + ".");
                }
                return "true";
            case "getListOfProperties":
            case "getTaxInfo":
                list.add(m.equals("getTaxInfo") ? "[Property] Tax of your properties" : "[Property] Your properties");
                for (Property p : ownedBy(r.s("username"))) {
                    list.add(m.equals("getListOfProperties") ? p.id : p.id + (p.taxPaid ? ": paid" : ": " + TAX + " due"));
                }
                return list.size() > 1 ? tellLines(r, CYAN, list) : tell(r, user, CYAN, "[Property] You own no properties.");
            case "renameProperty": {
                if ((pr = owned(r, "id")) == null || !freeId(r, r.s("name"))) {
                    return "true";
                }
                String oldId = pr.id;
                List<Property> all = new ArrayList<>(props.values());
                props.clear();
                pr.id = r.s("name");
                for (Property p : all) {
                    props.put(p.id, p);
                }
                pushUpdates(r);
                return ok(r, "[Property] Renamed " + oldId + " to " + pr.id + ".");
            }
            case "transferOwnership":
                if ((pr = owned(r, "id")) != null) {
                    pr.owner = r.s("newOwner");
                    pr.guests.clear();
                    ok(r, "[Property] " + pr.id + " now belongs to " + pr.owner + ".");
                    tell(r, pr.owner, GREEN, "[Property] " + user + " gave you " + pr.id + ".");
                }
                return "true";
            case "payTaxOff":
                for (Property p : ownedBy(r.s("username"))) {
                    k += p.taxPaid ? 0 : 1;
                    p.taxPaid = true;
                }
                if (k > 0) {
                    r.out.add(VISUAL);
                }
                return ok(r, "[Property] Paid " + (TAX * k) + " for " + k + " properties.");
            case "getClaimFlag":
                r.out.add("SPAWN_FLAG;NULL;" + r.s("username") + ";NULL");
                return ok(r, "[Property] A claim flag was given to you.");
            case "getRaidableCount":
                for (Property p : props.values()) {
                    k += p.taxPaid ? 0 : 1;
                }
                return tell(r, r.s("username"), CYAN, "[Property] " + k + " properties can be raided.");
            case "raidBase":
                if ((pr = find(r, "id")) == null) {
                    return "true";
                } else if (pr.owner.equals(user)) {
                    return refuse(r, "[Property] You cannot raid your own property.");
                } else if (pr.guests.contains(user)) {
                    return refuse(r, "[Property] You cannot raid " + pr.id + ", you are a guest there.");
                } else if (pr.taxPaid) {
                    return refuse(r, "[Property] " + pr.id + " has paid its tax and cannot be raided.");
                }
                r.out.add("ENTER_RAID_PHASE;" + user + ";NULL;NULL");
                ok(r, "[Property] You are raiding " + pr.id + ".");
                return tell(r, pr.owner, CYAN, "[Property] " + user + " is raiding " + pr.id + ".");
            case "updateAccessPreference": {
                String pref = r.s("preference");
                if ((pr = owned(r, "property")) == null) {
                    return "true";
                } else if (!pref.equals("public") && !pref.equals("private")) {
                    return refuse(r, "[Property] Use public or private.");
                }
                pr.isPublic = pref.equals("public");
                return ok(r, "[Property] Teleport to " + pr.id + " is now " + pref + ".");
            }
            case "buyTeleportation":
                if ((pr = find(r, "property")) == null) {
                    return "true";
                } else if (!pr.isPublic) {
                    return refuse(r, "[Property] " + pr.id + " is not public.");
                }
                pr.buyers.add(user);
                return ok(r, "[Property] You can now teleport to " + pr.id + ".");
            case "getPublicList":
                list.add("[Property] Public properties");
                for (Property p : props.values()) {
                    if (p.isPublic) {
                        list.add(p.id);
                    }
                }
                return list.size() > 1 ? tellLines(r, CYAN, list) : tell(r, r.s("username"), CYAN, "[Property] There are no public properties.");
            case "setTeleportLocation":
                if ((pr = owned(r, "property")) != null) {
                    pr.teleport = nums(r.s("location"), 3);
                    ok(r, "[Property] Teleport point of " + pr.id + " set to " + xyz(pr.teleport) + ".");
                }
                return "true";
            case "teleportToProperty":
                if ((pr = find(r, "property")) == null) {
                    return "true";
                } else if (!mayBuild(pr, user) && !(pr.isPublic && pr.buyers.contains(user))) {
                    return refuse(r, "[Property] You may not teleport to " + pr.id + ".");
                }
                int[] t = pr.teleport != null ? pr.teleport : new int[] {(pr.min[0] + pr.max[0]) / 2, pr.max[1] + 1, (pr.min[2] + pr.max[2]) / 2};
                r.out.add("TELEPORT_USER;" + user + ";" + xyz(t) + ";NULL");
                return "true";
            case "claimGuildChunk":
            case "removeGuildClaim": {
                String key = r.i("x") + "," + r.i("z");
                Guild g = guilds.get(r.s("username")), holder = chunks.get(key);
                if (g == null) {
                    return refuse(r, "[Guild] You are not in a guild.");
                } else if (m.equals("claimGuildChunk") && holder != null) {
                    return refuse(r, "[Guild] Chunk " + key + " is already claimed by " + holder.name + ".");
                } else if (m.equals("removeGuildClaim") && (holder == null || !holder.name.equals(g.name))) {
                    return refuse(r, "[Guild] Chunk " + key + " is not claimed by your guild.");
                } else if (holder == null) {
                    chunks.put(key, g);
                } else {
                    chunks.remove(key);
                }
                r.out.add("UPDATE_CHUNKS;NULL;NULL;NULL");
                return ok(r, "[Guild] Chunk " + key + (holder == null ? " claimed for " : " released by ") + g.name + ".");
            }
            case "logCommand":
                System.out.println("[log] " + r.s("username") + ": " + r.s("command"));
                return "true";
            default:
                return null;
        }
    }
}
