/* Stand-in for the StartApp SDK, which no registry serves here: there is no ad network, so nothing is shown. */
package com.startapp.sdk.ads.banner;

/** Only named by a field that nothing sets. */
public class Mrec {
}
