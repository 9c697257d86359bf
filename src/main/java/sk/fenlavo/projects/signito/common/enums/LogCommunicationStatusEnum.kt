package sk.fenlavo.projects.signito.common.enums

/**
 * Status for any communication
 */
enum class LogCommunicationStatusEnum {
    /**
     * Log created, communication needs data processing
     */
    WAITING,

    /**
     * Communication send without error
     */
    SENT,

    /**
     * Communication finish with error
     */
    ERROR,

    /**
     * This log entry was not part of real communication, it was just simulation of communication for testing purpose.
     * If user uses this feature, only data specified by test has to be used for template processing. It includes
     * join with other tables in database - sent, email & sms templates has to be configured as usual.
     *
     * Purpose of this feature is now to test communication functionality like opening url or processing template on real data :)
     */
    TEST
}
