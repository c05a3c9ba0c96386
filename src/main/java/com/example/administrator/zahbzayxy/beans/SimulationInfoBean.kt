/*
 * Models a paged response listing question libraries, with Gson mapping the JSON onto it: the
 * outer code and errMsg wrap Data, whose QLibs holds the paging counters and one inner Data entry
 * per library.
 */
package com.example.administrator.zahbzayxy.beans

import com.google.gson.annotations.SerializedName

data class SimulationInfoBean(
    val code: String = "",
    val data: Data = Data(),
    val errMsg: String? = null
) {
    data class Data(
        val qLibs: QLibs = QLibs()
    ) {
        /**
         * Paging values are taken from the payload as given; nothing here checks that data.size
         * matches pageSize or that currentPage stays within totalPage.
         */
        data class QLibs(
            val currentPage: Int = 0,
            val data: List<Data> = emptyList(),
            val isFirstPage: Boolean = false,
            val isLastPage: Boolean = false,
            val pageSize: Int = 0,
            val totalPage: Int = 0,
            val totalRecord: Int = 0
        ) {
            /**
             * The two SerializedName keys map JSON names that differ from the property names, and
             * canMock is the only field here that defaults to true.
             */
            data class Data(
                @SerializedName("classtasktype")
                val classTaskType: Int = 0,
                @SerializedName("RemainingTime")
                val remainingTime: Double = 0.0,
                val end_time: Long = 0,
                val examNum: Int = 0,
                val id: Int = 0,
                val packageName: String = "",
                val passScore: Double = 0.0,
                val quesLibExamNum: Int = 0,
                val quesLibId: Int = 0,
                val quesLibName: String = "",
                val quesLibPackageId: Int = 0,
                val userExamNum: Int = 0,
                val viewScoreLine: Int = 0,
                val  canMock:  Boolean=true
            )
        }
    }
}
