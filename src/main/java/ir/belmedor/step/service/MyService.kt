/*
 * Receives Firebase push messages and leaves out the default handling for any message whose data
 * the Najva handler reports as its own. New tokens go straight to the superclass.
 */
package ir.belmedor.step.service

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.najva.sdk.push_notification.NajvaPushNotificationHandler

class MyService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        if (!NajvaPushNotificationHandler.isNajvaMessage(applicationContext, message.data)) {
            super.onMessageReceived(message)
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
    }
}
