package black.caller.id.dialer.ios.iphone;

/**
 * Opens the tapped exported CSV file of this number in an app the user chooses.
 */
class SingleHistoryItemClickListener extends HistoryItemClickListener {

    SingleHistoryItemClickListener(CreateSingleCallHistoryCSV activity) {
        // Hands the shared listener the column that holds each CSV file's path.
        super(activity, activity.callHistoryHelper.csvFilePathColumn);
    }
}
