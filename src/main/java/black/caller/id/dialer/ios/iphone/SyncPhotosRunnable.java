/*
 * Loads one contact photo per run. It starts a LoadPhotoTask for the name, number and photo URL at
 * the current progress index, advances progress and reposts itself 1600 ms later.
 */
package black.caller.id.dialer.ios.iphone;

class SyncPhotosRunnable implements Runnable {
    final SyncContactPhotos photos;

    SyncPhotosRunnable(SyncContactPhotos photos) {
        this.photos = photos;
    }

    public void run() {
        photos.new LoadPhotoTask(photos.newContactImage, photos.names.get(photos.progress), photos.findNumberByName(photos.names.get(photos.progress), photos), photos.progress + 1).execute(photos.photoUrls.get(photos.progress));
        photos.progress = photos.progress + 1;
        // It reposts only while the screen is active and names remain. Example: with 3 names it
        // runs at progress 0, 1 and 2, then stops at 3. Progress must be below names.size() on
        // entry, because get is called before this check.
        if (photos.active && photos.progress < photos.names.size()) {
            photos.handler.postDelayed(this, 1600);
        }
    }
}
