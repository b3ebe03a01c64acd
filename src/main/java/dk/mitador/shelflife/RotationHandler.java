/*
 * Drives the front page's storage cycle: message 100 increments the fragment's rotationIndex and
 * redraws without resetting. The redraw posts the next message itself.
 */
package dk.mitador.shelflife;

import android.os.Handler;
import android.os.Message;

class RotationHandler extends Handler {
   @Override
   public void handleMessage(final Message msg) {
      switch (msg.what) {
         case 100:
            // Show the next storage option
            fragment.rotationIndex++;
            fragment.showStorageOption(false);
            break;

         default:
            break;
      }
   }

   final MadleksikonFragment fragment;

   RotationHandler(final MadleksikonFragment fragment) {
      this.fragment = fragment;
   }
}
