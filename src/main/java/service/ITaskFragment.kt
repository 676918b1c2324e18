package service

/** The task tab, refreshed each time it is selected. */
interface ITaskFragment {
    fun refresh()
}
