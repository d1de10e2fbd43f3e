package plugin.google.iap.v3.util;

/**
 * Stand-in for the billing plug-in: the outcome of a store call, which the plug-in does not read.
 */
public class IabResult {
}
