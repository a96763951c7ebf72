/*
 * Carries a nullable list of BankBean entries under bank_list, with no default value.
 */
package com.quavizo.lehihi.union.model.bean.cash

data class CardAddDataBean(
    val bank_list: List<BankBean>?
)
