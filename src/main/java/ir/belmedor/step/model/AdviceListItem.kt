package ir.belmedor.step.model

/**
 * One row of AdviceListAdapter. type 1 is a course title row (courseTitle set), 2 an advice row
 * and 3 an advice detail row (resource set for both). Not stored and not serialized.
 */
class AdviceListItem private constructor(
    val type: Int,
    val courseTitle: String?,
    val resource: ResourceModel?
) {

    companion object {

        @JvmStatic
        fun createCourseAdvice(type: Int, resource: ResourceModel): AdviceListItem =
            AdviceListItem(type, null, resource)

        @JvmStatic
        fun createCourseTitle(type: Int, title: String?): AdviceListItem =
            AdviceListItem(type, title, null)
    }
}
