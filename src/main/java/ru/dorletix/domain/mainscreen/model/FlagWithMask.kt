/*
 * Pairs a flag value with the mask that bounds its bits.
 */
package ru.dorletix.domain.mainscreen.model

interface FlagWithMask : Flag, Mask
