/*
 * Holds build identification strings as private constants of a package-private class.
 */
package com.brirevex.ads;

class version
{
    private final static String date = "Mon May  7 15:00:31 2012";
    private final static String machine = "buildhost";
    private final static String user = "builder";
    private final static String version = "1.0.94-ccc2703";
}
