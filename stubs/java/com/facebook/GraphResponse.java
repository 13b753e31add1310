// Stand-in for com.facebook.GraphResponse of the Facebook Android SDK (the sign-in service is not used here).
package com.facebook;

public class GraphResponse {
}
