package com.taltavan.photocallerscreen.caller.Service;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener; once the user enables it, CallerService may reach the telecom media
 * session to answer a call.
 */
public class NLService extends NotificationListenerService {
}
