/*
 * View contract receiving one PostEntity through getPost.
 */
package com.prilavo.manyi.view

import com.prilavo.manyi.data.response.PostEntity

interface IPostView :BaseView{
   fun getPost(postEntity: PostEntity)
}
