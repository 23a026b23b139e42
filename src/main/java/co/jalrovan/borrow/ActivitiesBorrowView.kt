package co.jalrovan.borrow

interface ActivitiesBorrowView {
    /**
     * The presenter passes the receipt number from the loan response as message.
     */
    fun onSuccesLoan(message : String)
    fun onFailedLoan(message: String)
}
