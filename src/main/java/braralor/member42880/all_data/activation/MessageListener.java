/*
 * Listens for incoming SMS and toggles the "smsblocked" flag in the "settings" preferences, which
 * Activation checks at start. It joins the bodies of all message parts, strips "+91" from the
 * sender, and accepts the message only from one fixed number or from the stored contact number. A
 * body of "B", in any case, sets the flag, "A" clears it, and any other body changes nothing.
 */
package braralor.member42880.all_data.activation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

import braralor.member42880.all_data.db.VoterDao;

public class MessageListener extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String messageBody = "";
            Bundle bundle = intent.getExtras();
            Log.w("DEBUG", "Message Received");
            SmsMessage[] msgs;
            if (bundle != null) {
                Object[] pdus = (Object[]) bundle.get("pdus");
                // A long SMS arrives as several PDUs, and joining their bodies in order gives the
                // full text, so "B" matches only when the whole message is that single letter.
                msgs = new SmsMessage[pdus.length];
                for (int i = 0; i < msgs.length; i++) {
                    msgs[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);

                    messageBody += msgs[i].getMessageBody().toString();
                }
                // The sender is taken from the first part; removing "+91" lets a sender in
                // international form compare equal to a stored 10-digit number.
                String sender = msgs[0].getOriginatingAddress().replace("+91", "");
                VoterDao voterDao = new VoterDao(context);
                String contactno = voterDao.getApplicationInformation().getContactno();
                // The stored contact number counts only when it is exactly 10 characters long.
                if (sender.equals("5550123456") || (contactno.length() == 10 && sender.equals(contactno))) {
                    SharedPreferences settings = context.getSharedPreferences("settings", 0);
                    SharedPreferences.Editor e = settings.edit();

                    if (messageBody.equalsIgnoreCase("B")) {
                        e.putBoolean("smsblocked", true);
                        e.commit();
                    } else if (messageBody.equalsIgnoreCase("A")) {
                        e.putBoolean("smsblocked", false);
                        e.commit();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    private boolean isValidNumber() {
        return true;
    }
}
