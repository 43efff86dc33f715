/*
 * Every backend call is a static method that ends in request. The replies of the boolean methods
 * are compared with "true", so any other text counts as a refusal, including the "null" returned
 * when the backend can't be reached. The String methods pass the raw reply on, and the void
 * methods discard it. checkHashTime links the class to ForgeMod's property map, and reloads that
 * map only while it is empty.
 */
package com.ixdefen.protection.forge;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Calls the backend at References.getIP() over HTTP: one GET request a method, the path being the
 * method's name and the parameters URL-encoded. Methods that return nothing only send the request;
 * the backend answers the player through the listener on port 25562.
 */
public class APIHandler {

    /**
     * Returns the reply unchanged. On failure it returns the literal string "null", not a Java
     * null, so callers must not treat that value as a hash.
     */
    public static String getAllPropertiesHash() {
        return request("getAllPropertiesHash");
    }

    public static String getAllChunksHash() {
        return request("getAllChunksHash");
    }

    public static String getClaimedLand(String world, int dim) {
        return request("getClaimedLand", "world", world, "dim", dim);
    }

    public static String getGuildTag(String names) {
        return request("getGuildTag", "names", names);
    }

    /**
     * Asks by the property that holds the block. A block the map does not hold (or an empty map)
     * is sent with the id "null", and the backend looks it up by its coordinates.
     */
    public static boolean flexCheckForPermission(int x, int y, int z, String username) {
        // The reply must be exactly "true". Because request joins the reply lines without their
        // line endings, a reply of "true" followed by a newline still matches.
        return request("flexCheckForPermission", "id", ForgeMod.getPropertyID(x, y, z), "x", x, "y", y, "z", z, "username", username).equals("true");
    }

    public static boolean hasPropertyPermission(int x, int y, int z, String username, String uuid, String world, int dim) {
        // Unlike flexCheckForPermission, this call sends no property id. The backend gets only the
        // coordinates, the player, the world and the dimension.
        return request("hasPropertyPermission", "x", x, "y", y, "z", z, "username", username, "uuid", uuid, "world", world, "dim", dim).equals("true");
    }

    public static boolean checkBuildLimit(String username, UUID uuid) {
        // The UUID object is sent as its toString form, through String.valueOf in request.
        return request("checkBuildLimit", "username", username, "uuid", uuid).equals("true");
    }

    public static boolean canClaimLand(String world, int dim, String lower, String higher) {
        // An unreachable backend yields "null", so the claim is refused rather than allowed.
        return request("canClaimLand", "world", world, "dim", dim, "lower", lower, "higher", higher).equals("true");
    }

    /**
     * flag "false" claims between the player's low and high points, "true" the bounds
     * "x1,y1,z1,x2,y2,z2". Returns whether the land was claimed.
     */
    public static boolean claimNewLand(String world, int dim, String username, String uuid, String id, String flag, String bounds) {
        // Pairs go into the query in argument order. URLEncoder encodes the commas in bounds, so
        // "1,2" is sent as "1%2C2".
        return request("claimNewLand", "world", world, "dim", dim, "username", username, "uuid", uuid, "id", id, "flag", flag, "bounds", bounds).equals("true");
    }

    public static void setPoints(String username, String uuid, int x, int y, int z, String world, int dim, String type) {
        // The reply is ignored, so a failed call shows up only in the log.
        request("setPoints", "username", username, "uuid", uuid, "x", x, "y", y, "z", z, "world", world, "dim", dim, "type", type);
    }

    public static void resetPoints(String username, String uuid, String world, int dim) {
        request("resetPoints", "username", username, "uuid", uuid, "world", world, "dim", dim);
    }

    public static void removeProperty(String id, String username, String uuid) {
        request("removeProperty", "id", id, "username", username, "uuid", uuid);
    }

    public static void checkPropertyWithID(String id, String username) {
        request("checkPropertyWithID", "id", id, "username", username);
    }

    public static void checkProperty(String world, int dim, int x, int y, int z, String username) {
        request("checkProperty", "world", world, "dim", dim, "x", x, "y", y, "z", z, "username", username);
    }

    public static void expandProperty(String username, String uuid, String id, String direction, String world, int dim) {
        request("expandProperty", "username", username, "uuid", uuid, "id", id, "direction", direction, "world", world, "dim", dim);
    }

    public static void editGuests(String username, String uuid, String guest, String action, String id) {
        request("editGuests", "username", username, "uuid", uuid, "guest", guest, "action", action, "id", id);
    }

    public static void sellProperty(String id, String username, String uuid, int price) {
        request("sellProperty", "id", id, "username", username, "uuid", uuid, "price", price);
    }

    public static void purchaseProperty(String id, String username, String uuid) {
        request("purchaseProperty", "id", id, "username", username, "uuid", uuid);
    }

    public static void unlistProperty(String id, String username, String uuid) {
        request("unlistProperty", "id", id, "username", username, "uuid", uuid);
    }

    public static void offerPrice(String username, String id, int amount) {
        request("offerPrice", "username", username, "id", id, "amount", amount);
    }

    public static void getListOfProperties(String username, String uuid) {
        request("getListOfProperties", "username", username, "uuid", uuid);
    }

    public static void renameProperty(String username, String uuid, String id, String newName) {
        // The Java parameter newName is sent under the query name "name".
        request("renameProperty", "username", username, "uuid", uuid, "id", id, "name", newName);
    }

    public static void transferOwnership(String username, String uuid, String newOwner, String id) {
        request("transferOwnership", "username", username, "uuid", uuid, "newOwner", newOwner, "id", id);
    }

    public static void getTaxInfo(String username) {
        request("getTaxInfo", "username", username);
    }

    public static void payTaxOff(String username) {
        request("payTaxOff", "username", username);
    }

    public static void getClaimFlag(String username) {
        request("getClaimFlag", "username", username);
    }

    public static void getRaidableCount(String username) {
        request("getRaidableCount", "username", username);
    }

    public static void raidBase(String id, String username) {
        request("raidBase", "id", id, "username", username);
    }

    public static void updateAccessPreference(String username, String property, String preference) {
        request("updateAccessPreference", "username", username, "property", property, "preference", preference);
    }

    public static void buyTeleportation(String username, String property) {
        request("buyTeleportation", "username", username, "property", property);
    }

    public static void getPublicList(String username) {
        request("getPublicList", "username", username);
    }

    public static void setTeleportLocation(String username, String property, String location) {
        request("setTeleportLocation", "username", username, "property", property, "location", location);
    }

    public static void teleportToProperty(String username, String property) {
        request("teleportToProperty", "username", username, "property", property);
    }

    public static void removeGuildClaim(int chunkX, int chunkZ, String username) {
        request("removeGuildClaim", "x", chunkX, "z", chunkZ, "username", username);
    }

    public static void claimGuildChunk(int chunkX, int chunkZ, String username) {
        request("claimGuildChunk", "x", chunkX, "z", chunkZ, "username", username);
    }

    public static void logCommand(String username, StringBuilder command) {
        // String.valueOf turns the builder into text, so the command as it stands at call time is
        // sent.
        request("logCommand", "username", username, "command", command);
    }

    //Reloads the property map when it is empty
    public static void checkHashTime() {
        if (ForgeMod.hashEmpty()) {
            ForgeMod.refreshProperties();
        }
    }

    /**
     * Parameters come in name, value pairs. Returns the reply, or "null" when the backend cannot be
     * reached.
     */
    private static String request(String method, Object... params) {
        // References.getIP() supplies the start of the URL, and the method name is appended as the
        // path. For example, getTaxInfo requests base + "/getTaxInfo".
        StringBuilder url = new StringBuilder(References.getIP()).append("/").append(method);
        try {
            // The loop steps two at a time. params[i] is the query name and params[i + 1] is its
            // value. The first pair opens the query with "?" and later pairs join with "&".
            for (int i = 0; i < params.length; i += 2) {
                // Only values are encoded; names are appended as they are. String.valueOf turns
                // numbers into decimal text and null into "null". For example, ("x", 5,
                // "username", "a b") gives "?x=5&username=a+b".
                url.append(i == 0 ? "?" : "&").append(params[i]).append("=").append(URLEncoder.encode(String.valueOf(params[i + 1]), "UTF-8"));
            }
            // The try-with-resources block closes the stream whether reading ends normally or by
            // an exception.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(new URL(url.toString()).openStream(), StandardCharsets.UTF_8))) {
                StringBuilder reply = new StringBuilder();
                // readLine strips the line endings, so a reply of several lines is joined into one
                // string with no separators.
                for (String line; (line = reader.readLine()) != null; ) {
                    reply.append(line);
                }
                return reply.toString();
            }
        } catch (IOException err) {
            ForgeMod.logger.error("Unable to reach the backend for " + method + ": " + err);
            // Returning the string "null" keeps Java nulls away from callers, and the boolean
            // methods read it as false.
            return "null";
        }
    }
}
