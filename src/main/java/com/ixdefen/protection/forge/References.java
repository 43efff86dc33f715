/*
 * Holds the port handed to JavaServer and picks the backend address: getIP returns the development
 * or the production address according to PRODUCTION, which ForgeMod sets from its config during
 * init.
 */
package com.ixdefen.protection.forge;

public class References {

    public static boolean PRODUCTION = true;
    public static final int MULTI_PROCESSING_PORT = 25562;
    //Backend address used outside of production
    public static final String devIP = "http://localhost:25580";
    //Backend address used in production
    public static final String prodIP = "http://localhost:25575";

    public static String getIP()
    {
        if(!PRODUCTION)
        {
            return devIP;
        }else
        {
            return prodIP;
        }
    }

    public static void setProduction(boolean prod)
    {
        PRODUCTION = prod;
    }

}
