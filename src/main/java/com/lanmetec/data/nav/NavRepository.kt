/*
 * Declares an empty interface with no members to implement.
 */
package com.lanmetec.data.nav

interface NavRepository
