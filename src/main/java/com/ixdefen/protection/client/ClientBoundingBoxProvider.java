package com.ixdefen.protection.client;

import com.ixdefen.protection.common.models.BoundingBox;

import java.util.HashSet;
import java.util.Set;

/**
 * The property regions the server last sent this client.
 */
public class ClientBoundingBoxProvider {

    public static Set<BoundingBox> properties = new HashSet<>();
}
