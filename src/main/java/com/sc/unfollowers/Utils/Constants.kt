/*
 * Holds compile-time constants: the login page and post-login callback addresses, plus GraphQL
 * query hashes. ApiInterfaceWeb uses some of these hashes as its default query_hash values.
 */
package com.sc.unfollowers.Utils

class Constants{
    companion object {

        const val LOGIN_URL = "https://www.instagram.com/accounts/login/?next=%2Finstagram%2F"

        const val LOGIN_CALLBACK_URL = "https://www.instagram.com/instagram/"

        const val followHash = "c76146de99bb02f6415203be841dd25a"
        const val unfollowHash = "d04b0a864b4b54837c0d870b0e77e076"
        const val myProfile = "c9100bf9110dd6361671f113dd02e7d6"

        const val story = "52a36e788a02a3c612742ed5146f1676"
        const val storyMain = "5ff0ea71b469b0c684df3e608a5af0b3"
    }
}
