// Stand-in for the Heyzap SDK's Credentials: the app id, token and settings the SDK start uses.
package com.heyzap.wrapper.credentials;

import com.heyzap.internal.RetryManager;

import java.util.Set;

public class Credentials {
    public String appId;
    public String securityToken;
    public Set<String> disabledTags;
    public RetryManager.Schedule retrySchedule;
}
