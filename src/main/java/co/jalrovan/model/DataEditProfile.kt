/*
 * Holds four non-null strings: name, student class, status and photo URL.
 */
package co.jalrovan.model

data class DataEditProfile(val name:String, val student_class:String, val status:String, val photo_url:String)
